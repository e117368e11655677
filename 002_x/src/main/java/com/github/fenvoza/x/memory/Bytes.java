package com.github.fenvoza.x.memory;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.object.Base;
import com.github.fenvoza.x.util.NumberFormatter;
import com.github.fenvoza.x.util.XApi;

import javax.annotation.Nonnull;

/**
 * Immutable, non-negative byte amount using 1024-based units, ordered by raw byte count.
 */
public class Bytes extends Base implements Comparable<Bytes>
{
    public static final Bytes ZERO = new Bytes(0);
    private final long        bytes;
    
    /**
     * @param bytes Amount of bytes.
     * 
     * @throws IllegalArgumentException If bytes is negative.
     */
    public Bytes(long bytes)
    {
        // Every factory ends here, so negative input from any unit is rejected with
        // IllegalArgumentException.
        XApi.require(bytes >= 0, "Byte amount cannot be negative");
        this.bytes = bytes;
    }
    
    @Override
    public int compareTo(@Nonnull Bytes object)
    {
        return Long.compare(getB(), object.getB());
    }
    
    /**
     * @return Amount of bytes.
     */
    public long getB()
    {
        return bytes;
    }
    
    /**
     * @return Size in gigabytes.
     */
    public double getGb()
    {
        // getMb already returns a double, so this division keeps fractions.
        return (getMb() / 1024);
    }
    
    /**
     * @return Size in kilobytes.
     */
    public long getKb()
    {
        // Integer division truncates: 1536 bytes gives 1 KB.
        return (getB() / 1024);
    }
    
    /**
     * @return Size in megabytes.
     */
    public double getMb()
    {
        // Built on the truncated kilobyte count, so any remainder below 1 KB is dropped. For
        // example, 1,572,864 bytes gives 1536 KB, which is 1.5 MB.
        return (getKb() / 1024D);
    }
    
    /**
     * @return Size in terabytes.
     */
    public double getTb()
    {
        return (getGb() / 1024D);
    }
    
    /**
     * @return A 2-fraction big string representation of the biggest unit that this amount fits in.
     * 
     * @see Bytes#toString(NumberFormatter)
     */
    @Override
    @Nonnull
    public String toString()
    {
        return toString(2);
    }
    
    /**
     * @return See {@link Bytes#toString()} .
     * 
     * @see Bytes#toString(NumberFormatter)
     */
    @Nonnull
    public String toString(int fractionDigits)
    {
        return toString(new NumberFormatter().setFractionalDigits(fractionDigits));
    }
    
    /**
     * @param format Number formatter.
     * 
     * @return See {@link Bytes#toString()} .
     */
    @Nonnull
    public String toString(@Nonnull NumberFormatter format)
    {
        final TextBuilder builder = new TextBuilder();
        final String unit;
        boolean formatValue = true;
        double amount;
        // Units are tested from largest to smallest, and the first one with a value of at least 1
        // is used.
        if (getTb() >= 1)
        {
            amount = getTb();
            unit = "TB";
        }
        else if (getGb() >= 1)
        {
            amount = getGb();
            unit = "GB";
        }
        else if (getMb() >= 1)
        {
            amount = getMb();
            unit = "MB";
        }
        else if (getKb() >= 1)
        {
            // Kilobyte and byte counts are whole numbers, so they skip the formatter.
            amount = getKb();
            unit = "KB";
            formatValue = false;
        }
        else
        {
            amount = getB();
            unit = "B";
            formatValue = false;
        }
        // With a null formatter, the value falls back to String.valueOf.
        builder.append(formatValue ? (format != null ? format.format(amount) : String.valueOf(amount)) : String.valueOf((long) amount)).append(' ')
               .append(unit);
        return builder.toString();
    }
    
    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        return new Object[] {getB()};
    }
    
    /**
     * @param bytes Amount of bytes.
     * 
     * @return New amount.
     * 
     * @see Bytes#Bytes(long)
     * @see Bytes#ZERO
     */
    @Nonnull
    public static Bytes fromB(long bytes)
    {
        return new Bytes(bytes);
    }
    
    /**
     * @param gigaBytes Amount of gigabytes.
     * 
     * @return New amount.
     * 
     * @see Bytes#Bytes(long)
     * @see Bytes#ZERO
     */
    @Nonnull
    public static Bytes fromGb(double gigaBytes)
    {
        // Converts down one unit at a time; precision is finally cut to whole kilobytes in fromMb.
        return fromMb(gigaBytes * 1024);
    }
    
    /**
     * @param kiloBytes Amount of kilobytes.
     * 
     * @return New amount.
     * 
     * @see Bytes#Bytes(long)
     * @see Bytes#ZERO
     */
    @Nonnull
    public static Bytes fromKb(long kiloBytes)
    {
        // The result must fit in a long; negative input is rejected by the constructor.
        return fromB(kiloBytes * 1024);
    }
    
    /**
     * @param megaBytes Amount of megabytes.
     * 
     * @return New amount.
     * 
     * @see Bytes#Bytes(long)
     * @see Bytes#ZERO
     */
    @Nonnull
    public static Bytes fromMb(double megaBytes)
    {
        // The cast truncates toward zero, so anything below 1 KB is lost. For example, 1.0005 MB
        // becomes 1024.512 KB and then 1024 KB.
        return fromKb((long) (megaBytes * 1024));
    }
    
    /**
     * @param teraBytes Amount of terabytes.
     * 
     * @return New amount.
     * 
     * @see Bytes#Bytes(long)
     * @see Bytes#ZERO
     */
    @Nonnull
    public static Bytes fromTb(double teraBytes)
    {
        return fromGb(teraBytes * 1024);
    }
}
