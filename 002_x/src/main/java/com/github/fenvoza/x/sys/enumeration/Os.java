package com.github.fenvoza.x.sys.enumeration;

import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.enumeration.Enumerations;
import com.github.fenvoza.x.lang.Nameable;
import com.github.fenvoza.x.sys.impl.linux.LinuxProcessRetriever;
import com.github.fenvoza.x.sys.impl.linux.LinuxTerminal;
import com.github.fenvoza.x.sys.impl.windows.WindowsProcessRetriever;
import com.github.fenvoza.x.sys.impl.windows.WindowsTerminal;
import com.github.fenvoza.x.sys.process.ProcessRetriever;
import com.github.fenvoza.x.sys.terminal.Terminal;

import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contains constants to represent different types of operating systems.
 * <p>
 * This is a minimal representation of an operating system. If you need to represent an operating system in a detailed
 * manner, use {@link DetailedOs}.
 * </p>
 * <p>
 * Although it does not need to, an operating system constant may have suppliers associated to it to get
 * {@link Terminal} and {@link ProcessRetriever} instances.
 * </p>
 */
public class Os implements Nameable {

  /**
   * BSD and UNKNOWN have neither supplier, and MAC has a terminal supplier but no process
   * supplier. Callers should check hasTerminalSupplier() or hasProcessSupplier() before calling
   * get() on a supplier.
   */
  public static final Os BSD     = new Os("BSD", "so", null, null);
  public static final Os LINUX   = new Os("Linux", "so", LinuxTerminal::new, LinuxProcessRetriever::new);
  /**
   * MAC reuses LinuxTerminal::new for its terminal supplier. It has no process supplier of its
   * own.
   */
  public static final Os MAC     = new Os("Mac", "dylib", LinuxTerminal::new, null);
  public static final Os UNKNOWN = new Os("Unknown", "so", null, null);
  /**
   * Native formats are file extensions without a leading dot, e.g. "dll" here versus "so" and
   * "dylib" above. Any dot must be added when building a file name.
   */
  public static final Os WINDOWS = new Os("Windows", "dll", WindowsTerminal::new, WindowsProcessRetriever::new);
  /**
   * The readable name of this operating system constant.
   */
  private final String                          name;
  /**
   * The native library format of this operating system constant.
   */
  private final String                          nativeFormat;
  /**
   * A supplier which can be used to generate instances of the process retriever.
   */
  private final Supplier<ProcessRetriever>      processSupplier;
  /**
   * A supplier which can be used to generate instances of the terminal.
   */
  private final Supplier<Terminal>              terminalSupplier;

  /**
   * Defines an operating system constant.
   *
   * @param name
   *     The readable name of this operating system constant.
   * @param nativeFormat
   *     The file extension of native libraries on this operating system.
   * @param terminalSupplier
   *     The supplier of terminal objects, if any.
   * @param processSupplier
   *     The supplier of process-retriever objects, if any.
   */
  public Os(@Nonnull final String name, @Nonnull final String nativeFormat, @Nullable final Supplier<Terminal> terminalSupplier, @Nullable final Supplier<ProcessRetriever> processSupplier) {
    // Null suppliers are stored as null, not replaced with an empty supplier, so a null field is
    // the only sign that a feature is unavailable.
    this.name = name;
    this.nativeFormat = nativeFormat;
    this.processSupplier = processSupplier;
    this.terminalSupplier = terminalSupplier;
  }

  /**
   * Returns the readable name of this type of operating system.
   *
   * @return the readable name of this type of operating system.
   */
  @Nonnull
  @Override
  public String getName() {
    return name;
  }

  /**
   * Returns the file extension of native libraries on this operating system.
   *
   * @return file extension of native libraries on this operating system.
   */
  @Nonnull
  public String getNativeFormat() {
    return nativeFormat;
  }

  /**
   * Returns the supplier of the process-retriever object, if any.
   *
   * @return supplier of the process-retriever object, if any.
   */
  @Nullable
  public Supplier<ProcessRetriever> getProcessSupplier() {
    return processSupplier;
  }

  /**
   * Returns the supplier of the terminal object, if any.
   *
   * @return supplier of the terminal object, if any.
   */
  @Nullable
  public Supplier<Terminal> getTerminalSupplier() {
    return terminalSupplier;
  }

  /**
   * Returns a boolean indicating if this operating system constant has a process-retriever supplier.
   *
   * @return <code>true</code> if this operating system constant has a process-retriever supplier, <code>false</code>
   * otherwise.
   */
  public boolean hasProcessSupplier() {
    // This null test is the supported way to detect support. getProcessSupplier() may return null,
    // and calling get() on it without the check throws a NullPointerException.
    return (getProcessSupplier() != null);
  }

  /**
   * Returns a boolean indicating if this operating system constant has a terminal supplier.
   *
   * @return <code>true</code> if this operating system constant has a terminal supplier, <code>false</code> otherwise.
   */
  public boolean hasTerminalSupplier() {
    // Same rule as hasProcessSupplier(): true only when a terminal supplier was passed to the
    // constructor.
    return (getTerminalSupplier() != null);
  }

  @Nonnull
  @Override
  public String toString() {
    // Returns the readable name, e.g. "Windows", which matches getName().
    return getName();
  }

  /**
   * Returns a view of every operating system constant that exists. Easier alternative than using reflection to get a
   * list of all constants.
   *
   * @return a view of every operating system constant that exists.
   */
  @Nonnull
  public static XView<Os> values() {
    // Collected through Enumerations from the static fields of Os.class, so every Os constant must
    // be declared as a static field here to appear.
    return Enumerations.values(Os.class);
  }

}
