package com.github.fenvoza.x.sys;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.charset.sequence.CharSet;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.map.impl.XLinkedMap;
import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.exception.SystemError;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.Directory;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.sys.enumeration.Architecture;
import com.github.fenvoza.x.sys.enumeration.DetailedOs;
import com.github.fenvoza.x.sys.enumeration.Os;
import com.github.fenvoza.x.sys.enumeration.Platform;
import com.github.fenvoza.x.sys.framework.Framework;
import com.github.fenvoza.x.sys.framework.SunFramework;
import com.github.fenvoza.x.sys.process.ProcessRetriever;
import com.github.fenvoza.x.sys.process.ProcessView;
import com.github.fenvoza.x.sys.terminal.Terminal;
import com.github.fenvoza.x.worker.ParseWorker;
import com.github.fenvoza.x.worker.StringWorker;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>
 * XSystem acts as a given applications way to communicate with its current host machine and JVM.
 * It also provides the means to restart the application, rebuilding the launch command through
 * {@link #constructApplicationCommand(Class)} and running it in the {@link Terminal}.
 * </p>
 * 
 * <p>
 * The processes of the system can be listed through {@link #newProcessView()}, if the current
 * {@link Os} supports it.
 * </p>
 */
public final class XSystem
{
    private XSystem() { }


    private static Architecture architecture;
    private static String computerName;
    private static XDesktop desktop;
    private static DetailedOs detailedOs;
    private static XMap<String, String> envVariables;
    private static Framework framework;
    private static Os os;
    private static Processor processor;
    private static XMap<String, String> properties;
    private static XView<Directory> rootSet;
    private static Terminal terminal;
    private static Architecture vmArchitecture;


    /**
     * Constructs a new standard application command to use with a terminal. (Constructs a new JVM
     * using the `java` command.)
     * 
     * @param  referenceClass Reference class to use when finding our code source.
     * @return                New application command for {@link Terminal#runInShell}.
     *
     * @throws FileException If the code source could not be analysed successfully.
     */
    @Nonnull
    public static String constructApplicationCommand(@Nullable Class<?> referenceClass)
        throws FileException
    {
        if (referenceClass == null)
            referenceClass = XSystem.class;
        // This throws NullPointerException if the class has no code source, for example when it
        // comes from the bootstrap loader.
        File file = new File(referenceClass.getProtectionDomain().getCodeSource().getLocation());
        Directory javaDirectory = new Directory(XSystem.getJavaHome(), "bin");
        TextBuilder command = new TextBuilder().setSeparator(' ');
        // The java of this JVM's bin directory is named by its full path, so it is this JVM and
        // not one on the PATH, under sh as under cmd.
        command.append('"' + new File(javaDirectory, "java").getPath() + '"');
        // Each VM argument is quoted on its own, so the shell passes each as one argument.
        for (String inputArg : XSystem.getFramework().getVmInputArguments())
            command.append('"' + inputArg + '"');
        // A directory code source means classes run unpacked from a classpath, so the main class
        // is named explicitly. Otherwise the code source is a jar and is launched with -jar.
        if (file.isDirectory())
        {
            command.append("-cp \"" + XSystem.getClassPath() + '"');
            command.append(referenceClass.getName());
        }
        else
            command.append("-jar \"" + file.getPath() + '"');
        return command.toString();
    }


    /**
     * Terminates the {@link XSystem#getApplicationFile() application's} runtime environment.
     */
    public static void exit()
    {
        System.exit(0);
    }


    /**
     * @return Application's directory.
     *
     * @throws FileException If the code source could not be analysed successfully.
     */
    @Nonnull
    public static Directory getApplicationDirectory()
        throws FileException
    {
        return XSystem.getApplicationDirectory(null);
    }


    /**
     * @param  mainClass Reference class to use when finding our code source.
     *
     * @return           Application's directory.
     *
     * @throws FileException If the code source could not be analysed successfully.
     */
    @Nonnull
    public static Directory getApplicationDirectory(@Nullable Class<?> mainClass)
        throws FileException
    {
        if (mainClass == null)
            mainClass = XSystem.class;
        File file = new File(mainClass.getProtectionDomain().getCodeSource().getLocation());
        // An exploded class directory is itself the application directory. For a jar, the
        // directory holding the jar is returned.
        return file.isDirectory()
               ? new Directory(file)
               : file.getParent();
    }


    /**
     * @return Application's file.
     *
     * @throws FileException If the code source could not be analysed successfully.
     */
    @Nullable
    public static File getApplicationFile()
        throws FileException
    {
        return XSystem.getApplicationFile(null);
    }


    /**
     * @param  mainClass Reference class to use when finding our code source.
     *
     * @return           Application's file.
     *
     * @throws FileException If the code source could not be analysed successfully.
     */
    @Nullable
    public static File getApplicationFile(@Nullable Class<?> mainClass)
        throws FileException
    {
        if (mainClass == null)
            mainClass = XSystem.class;
        File file = new File(mainClass.getProtectionDomain().getCodeSource().getLocation());
        // Null here means the code runs from a class directory rather than a jar.
        return !file.isDirectory() ? file : null;
    }


    /**
     * @return Architecture this application is executed on, checks environment variables.
     */
    @Nonnull
    public static Architecture getArchitecture()
    {
        if (XSystem.architecture == null)
        {
            // The variable "ProgramFiles(x86)" exists only on 64-bit Windows, so its presence
            // means a 64-bit OS even when the JVM is 32-bit. Otherwise the JVM's own architecture
            // is used.
            XSystem.architecture = XSystem.getEnvironmentVariable("ProgramFiles(x86)") != null
                                   ? Architecture.ARCH_64
                                   : XSystem.getVmArchitecture();
        }
        return XSystem.architecture;
    }


    /**
     * @return Set classpath for this JVM.
     */
    @Nonnull
    public static String getClassPath()
    {
        return XSystem.getProperty("java.class.path");
    }


    /**
     * @return Set classpath for this JVM, in the form of views.
     */
    @Nonnull
    public static XView<String> getClassPathContent()
    {
        // The split uses the separator for the detected Os: ';' on Windows and ':' elsewhere.
        return new XArrayView<>(
            XSystem.getClassPath().split(XSystem.getOs() == Os.WINDOWS
                                         ? ";"
                                         : ":"));
    }


    /**
     * @return This host's name.
     */
    @Nonnull
    public static String getComputerName()
    {
        if (XSystem.computerName == null)
        {
            String result = null;
            // The host name is read from the environment first. The network lookup is used only
            // when that variable is unset, and "Unknown" is the last fallback, so the result is
            // never null.
            if (XSystem.getOs() == Os.WINDOWS)
                result = XSystem.getEnvironmentVariable("COMPUTERNAME");
            else
                result = XSystem.getEnvironmentVariable("HOSTNAME");
            if (result == null)
            {
                try
                {
                    InetAddress address = InetAddress.getLocalHost();
                    result = address.getHostName();
                }
                catch (UnknownHostException e)
                {
                    // no-op
                }
            }
            XSystem.computerName = result != null
                                   ? result
                                   : "Unknown";
        }
        return XSystem.computerName;
    }


    /**
     * @return {@link XDesktop} of this machine.
     */
    @Nonnull
    public static XDesktop getDesktop()
    {
        XDesktop desktop;
        // The desktop is built lazily through the private constructor and cached. Concurrent first
        // calls may create more than one instance.
        if (XSystem.desktop != null)
            desktop = XSystem.desktop;
        else
        {
            desktop = XSystem.newInstance(XDesktop.class);
            XSystem.desktop = desktop;
        }
        return desktop;
    }


    /**
     * <p>
     * Returns this system's more detailed Operating System, which may differ based on your Kernel.
     * </p>
     *
     * @return Either Unknown or this system's detailed Operating System.
     */
    @Nonnull
    public static DetailedOs getDetailedOs()
    {
        if (XSystem.detailedOs == null)
        {
            String osName = XSystem.getProperty("os.name");
            // The version is appended because the Mac OS X DetailedOs entries are told apart by
            // version digits.
            if (osName.startsWith("Mac OS X"))
                osName = "Mac OS X " + XSystem.getProperty("os.version");
            if (osName.equals("Linux") && XSystem.getOs() == Os.LINUX)
            {
                try
                {
                    Directory directory = new Directory("/etc");
                    XView<File> foundReleaseFiles =
                        directory.getFiles((file) -> file.getFullName().endsWith("-release"));
                    if (!foundReleaseFiles.isEmpty())
                    {
                        File file = foundReleaseFiles.first();
                        osName = file.readString();
                    }
                }
                catch (FileException | IOException e)
                {
                    // no-op
                }
            }
            final String resultOsName = osName;
            // Only the ASCII digits of each name are compared. The first DetailedOs whose digit
            // string appears in the OS digit string is chosen. An entry with no digits yields an
            // empty filter, which every name contains, so the order of DetailedOs.values() decides
            // the match.
            DetailedOs os =
                DetailedOs.values().selectFirst((detailedOs) -> StringWorker.filter(resultOsName, CharSet.ASCII_DIGITS)
                    .contains(StringWorker.filter(detailedOs.getName(), CharSet.ASCII_DIGITS)));
            XSystem.detailedOs = os != null
                                 ? os
                                 : DetailedOs.UNKNOWN;
        }
        return XSystem.detailedOs;
    }


    /**
     * @param  variableName Name of the environment variable to be searched for.
     *
     * @return              Searched environment variable, or null.
     */
    @Nullable
    public static String getEnvironmentVariable(@Nonnull CharSequence variableName)
    {
        return System.getenv(variableName.toString());
    }


    /**
     * @return All environment variables.
     */
    @Nonnull
    public static XMap<String, String> getEnvironmentVariables()
    {
        if (XSystem.envVariables == null)
        {
            // This is a snapshot taken on first call. Later environment changes are not reflected.
            XSystem.envVariables = new XLinkedMap<>();
            for (Map.Entry<String, String> entry : System.getenv().entrySet())
                XSystem.envVariables.add(entry.getKey(), entry.getValue());
        }
        return XSystem.envVariables;
    }


    /**
     * @return This host-OSes file separator.
     */
    @Nonnull
    public static String getFileSeparator()
    {
        return XSystem.getProperty("file.separator");
    }


    /**
     * @return {@link Framework} of this current JVM.
     */
    @Nonnull
    public static Framework getFramework()
    {
        if (XSystem.framework == null)
        {
            try
            {
                // This probe checks only that the class is present. SunFramework is used when it
                // is, and the plain Framework when it is not.
                Class.forName("com.sun.management.OperatingSystemMXBean");
                XSystem.framework = new SunFramework();
            }
            catch (ClassNotFoundException exception)
            {
                XSystem.framework = new Framework();
            }
        }
        return XSystem.framework;
    }


    /**
     * @return Java Home defined of this JVM.
     *
     * @throws FileException If the retrieve property is not valid.
     */
    @Nonnull
    public static Directory getJavaHome()
        throws FileException
    {
        return new Directory(XSystem.getProperty("java.home"));
    }


    /**
     * @return Language used.
     */
    @Nonnull
    public static String getLanguage()
    {
        return XSystem.getProperty("user.language") + '-' + XSystem.getProperty("user.country");
    }


    /**
     * @return Line-separator to use.
     */
    @Nonnull
    public static String getLineSeparator()
    {
        return System.lineSeparator();
    }


    /**
     * @return Operating System.
     */
    @Nonnull
    public static Os getOs()
    {
        if (XSystem.os == null)
        {
            // getOs matches on the value that getProperty may already have overridden from the
            // root set, not on the raw JVM value. The first Os whose name the name contains,
            // ignoring case, wins (so "FreeBSD" is BSD), so the order of Os.values() matters.
            String osName = XSystem.getOsName().toLowerCase();
            for (Os os : Os.values())
            {
                if (osName.contains(os.getName().toLowerCase()))
                {
                    XSystem.os = os;
                    break;
                }
            }
        }
        // If no Os name matches, the field stays null and is recomputed on every call. In that
        // case null is returned despite @Nonnull.
        return XSystem.os;
    }


    /**
     * @return JVM retrieved Operating System.
     */
    @Nonnull
    public static String getOsName()
    {
        return XSystem.getProperty("os.name");
    }


    /**
     * @return Platform this application currently runs on an instance of.
     */
    @Nonnull
    public static Platform getPlatform()
    {
        return Platform.DESKTOP;
    }


    /**
     * @return Processor for this computer.
     */
    @Nonnull
    public static Processor getProcessor()
    {
        if (XSystem.processor == null)
        {
            String arch = XSystem.getEnvironmentVariable("PROCESSOR_ARCHITECTURE");
            String id = XSystem.getEnvironmentVariable("PROCESSOR_IDENTIFIER");
            String rev = XSystem.getEnvironmentVariable("PROCESSOR_REVISION");
            String lvl = XSystem.getEnvironmentVariable("PROCESSOR_LEVEL");
            // Missing Windows processor variables fall back to "Unknown", and the level falls back
            // to "0", so the parse below always receives text.
            if (arch == null)
                arch = "Unknown";
            if (id == null)
                id = "Unknown";
            if (rev == null)
                rev = "Unknown";
            if (lvl == null)
                lvl = "0";
            int level = ParseWorker.toInt(lvl);
            // The core count comes from the JVM, not the environment, so it reflects the
            // processors available to this JVM.
            int cores = Runtime.getRuntime().availableProcessors();
            XSystem.processor = new Processor(id, arch, rev, level, cores);
        }
        return XSystem.processor;
    }


    /**
     * @return All properties for this JVM.
     */
    @Nonnull
    public static XMap<String, String> getProperties()
    {
        if (XSystem.properties == null)
        {
            XSystem.properties = new XLinkedMap<>();
            for (Map.Entry<Object, Object> entry : System.getProperties().entrySet())
            {
                String key = entry.getKey().toString();
                // Values are read through getProperty, so this map holds the same version-checked
                // and OS-overridden values as single lookups do.
                XSystem.properties.add(key, XSystem.getProperty(key));
            }
        }
        return XSystem.properties;
    }


    /**
     * @param  propertyName Property name, such as 'file.separator'.
     *
     * @return              Retrieved property, or what it was auto-fixed to.
     */
    @Nullable
    public static String getProperty(@Nonnull CharSequence propertyName)
    {
        // Every system property read in this class goes through here, so the checks below run on
        // each lookup. A null value for an unset key is returned unchanged, except that
        // "java.specification.version" and "os.name" are dereferenced and are expected to be set.
        String key = propertyName.toString();
        String value = System.getProperty(key);

        // Java check: legacy "1.x" versions must be at least 1.8, newer versions are plain numbers
        if (key.equals("java.specification.version"))
        {
            // Legacy versions must be exactly three characters, "1." plus one digit of at least 8.
            // For example, "1.8" passes and "1.7" throws. "1.10" is rejected by its length.
            if (value.startsWith("1."))
            {
                if (value.length() != 3)
                    throw new SystemError("Invalid Java version: '" + value + "'");
                if (value.charAt(2) < '8')
                    throw new SystemError("Invalid Java version: '" + value + "'");
            }
            else if (value.isEmpty() ||
                     !Character.isDigit(value.charAt(0)))
                throw new SystemError("Invalid Java version: '" + value + "'");
        }

        // OS check
        if (key.equals("os.name"))
        {
            try
            {
                // getRootSet caches its result, so the file system roots are read only once even
                // though "os.name" is queried often.
                XView<Directory> roots = XSystem.getRootSet();
                // With exactly one root, a name not starting with "Linux", nor naming macOS or a
                // BSD, can be overridden to "Linux". Anything else falls to the branch below.
                if (roots.size() == 1 &&
                    !value.startsWith("Linux") &&
                    !value.startsWith("Mac") &&
                    !value.endsWith("BSD"))
                {
                    // A single "/" root holding a typical Linux directory is reported as Linux
                    Directory directory = roots.first();
                    if (directory.getFullName().equals("/"))
                    {
                        // The first of these names that exists under "/" is enough to report
                        // Linux. A FileException on one name only skips that name.
                        for (String root : new String[] { "bin", "dev", "etc", "home", "opt", "usr" })
                        {
                            try
                            {
                                Directory test = new Directory(directory, root);
                                if (test.exists())
                                {
                                    value = "Linux";
                                    break;
                                }
                            }
                            catch (FileException exception)
                            {
                                // no-op
                            }
                        }
                    }
                }
                else if (roots.size() >= 1 &&
                         !value.startsWith("Windows"))
                {
                    // A drive-letter root such as "C:" is reported as Windows
                    for (Directory directory: roots)
                    {
                        if (directory.getName().endsWith(":") &&
                            directory.getName().length() == 2)
                        {
                            value = "Windows";
                            break;
                        }
                    }
                }
            }
            catch (FileException exception)
            {
                // no-op
            }
        }
        return value;
    }


    /**
     * @return Set of root drives, namely set of roots.
     *
     * @throws FileException If the integration of a said directory does not match the specified requirements.
     */
    @Nonnull
    public static XView<Directory> getRootSet()
        throws FileException
    {
        if (XSystem.rootSet == null)
        {
            XList<Directory> list = new XArrayList<>();
            java.io.File[] roots = java.io.File.listRoots();
            // listRoots can return null, in which case the set is empty.
            if (roots != null)
            {
                for (java.io.File handle : roots)
                    list.add(new Directory(handle));
            }
            XSystem.rootSet = new XBasicView<>(list);
        }
        return XSystem.rootSet;
    }


    /**
     * @return System's folder, or "/" if SYSTEMROOT is missing or invalid.
     *
     * @throws FileException If the resolved path is not a valid directory.
     */
    @Nonnull
    public static Directory getSystemFolder()
        throws FileException
    {
        String path = XSystem.getEnvironmentVariable("SYSTEMROOT");
        // Without a valid SYSTEMROOT, typically off Windows, the file system root is used.
        if (path == null ||
            !Directory.validate(path))
            path = "/";
        return new Directory(path);
    }


    /**
     * @return Directory used for storing temporary files.
     *
     * @throws FileException If the retrieved property is not a valid directory.
     */
    @Nonnull
    public static Directory getTempFolder()
        throws FileException
    {
        return new Directory(XSystem.getProperty("java.io.tmpdir"));
    }


    /**
     * @return A current Terminal for I/O handling.
     */
    @Nonnull
    public static Terminal getTerminal()
    {
        // This throws rather than returning null, so callers need not check. restart therefore
        // fails before exiting on an Os without a terminal.
        if (XSystem.getOs().hasTerminalSupplier() == false)
            throw new UnsupportedOperationException("No Terminal available for " + XSystem.getOs());
        Terminal terminal;
        if (XSystem.terminal != null)
            terminal = XSystem.terminal;
        else
        {
            // The terminal is created once per JVM and reused afterwards.
            terminal = XSystem.getOs().getTerminalSupplier().get();
            XSystem.terminal = terminal;
        }
        return terminal;
    }


    /**
     * @return System user's home.
     *
     * @throws FileException If the retrieved property is not a valid directory.
     */
    @Nonnull
    public static Directory getUserHome()
        throws FileException
    {
        return new Directory(XSystem.getProperty("user.home"));
    }


    /**
     * @return System username.
     */
    @Nonnull
    public static String getUserName()
    {
        return XSystem.getProperty("user.name");
    }


    /**
     * @return Architecture this JVM currently runs on an instance of.
     */
    @Nonnull
    public static Architecture getVmArchitecture()
    {
        if (XSystem.vmArchitecture == null)
        {
            String archString = XSystem.getProperty("os.arch").toLowerCase();
            String dataModel = XSystem.getProperty("sun.arch.data.model");
            // UNKNOWN is the starting value and stays when no branch matches, so the result is
            // never null and is computed only once.
            XSystem.vmArchitecture = Architecture.UNKNOWN;
            // The data model property, when present, wins over parsing "os.arch". Any value
            // containing "64" means 64-bit, and everything else means 32-bit.
            if (dataModel != null)
                XSystem.vmArchitecture = dataModel.contains("64")
                                         ? Architecture.ARCH_64
                                         : Architecture.ARCH_32;
            else if (XSystem.getOs() == Os.WINDOWS)
            {
                if (archString.contains("x64"))
                    XSystem.vmArchitecture = Architecture.ARCH_64;
                else if (archString.contains("x86"))
                    XSystem.vmArchitecture = Architecture.ARCH_32;
            }
            else if (XSystem.getOs() == Os.MAC)
            {
                // On Mac, every architecture other than these 32-bit names counts as 64-bit.
                if (archString.contains("i386") ||
                    archString.contains("powerpc") ||
                    archString.contains("ppc"))
                    XSystem.vmArchitecture = Architecture.ARCH_32;
                else
                    XSystem.vmArchitecture = Architecture.ARCH_64;
            }
            else
            {
                // "64" is checked before "x86" so that a value such as "x86_64" is classed as
                // 64-bit.
                if (archString.contains("64"))
                    XSystem.vmArchitecture = Architecture.ARCH_64;
                else if (archString.contains("i386") ||
                         archString.contains("x86") ||
                         archString.contains("ppc") ||
                         archString.contains("sparc"))
                    XSystem.vmArchitecture = Architecture.ARCH_32;
            }
        }
        return XSystem.vmArchitecture;
    }


    /**
     * @return Application's working directory used.
     *
     * @throws FileException If the retrieved property is not a valid directory.
     */
    @Nonnull
    public static Directory getWorkingDirectory()
        throws FileException
    {
        return new Directory(XSystem.getProperty("user.dir"));
    }


    /**
     * @return True if we are using Sun JVM's extensions.
     */
    public static boolean isSunJVM()
    {
        return XSystem.getFramework() instanceof SunFramework;
    }


    /**
     * @return Current UNIX time in milliseconds.
     */
    public static long millis()
    {
        return System.currentTimeMillis();
    }


    /**
     * @return New {@link ProcessView} with all current active processes of the system.
     *
     * @throws IOException If no {@link ProcessRetriever} for this {@link Os} exists.
     */
    @Nonnull
    public static ProcessView newProcessView()
        throws IOException
    {
        // Each call builds a fresh retriever and a fresh snapshot of processes, and nothing is
        // cached.
        if (XSystem.getOs().hasProcessSupplier())
        {
            final ProcessRetriever retriever = XSystem.getOs().getProcessSupplier().get();
            return new ProcessView(retriever.retrieve());
        }
        throw new IOException("No ProcessRetriever available for " + XSystem.getOs());
    }


    /**
     * <p>
     * Restarts this application by running the command built by {@link #constructApplicationCommand(Class)}
     * in the {@link Terminal}, then exits the current one.
     * </p>
     *
     * @param referenceClass Reference class to use when finding our main class and code source.
     *
     * @throws FileException If the code source could not be analysed successfully.
     * @throws IOException   If the command could not be executed.
     */
    public static void restart(@Nonnull Class<?> referenceClass)
        throws FileException, IOException
    {
        // The new instance is started before this one exits. If building or running the command
        // throws, the current application keeps running.
        XSystem.getTerminal().run(XSystem.constructApplicationCommand(referenceClass));
        XSystem.exit();
    }


    /**
     * @param  propertyName  Property name, such as 'file.separator'.
     * @param  propertyValue Value to push in.
     */
    public static void setProperty(@Nonnull CharSequence propertyName, @Nonnull CharSequence propertyValue)
    {
        System.setProperty(propertyName.toString(), propertyValue.toString());
    }


    private static <E> E newInstance(@Nonnull Class<E> cl)
    {
        try
        {
            Constructor<E> constructor = cl.getDeclaredConstructor();
            // Access is enabled so that a non-public no-argument constructor can be used. Any
            // failure, including a missing constructor, becomes a SystemError.
            constructor.setAccessible(true);
            E instance = constructor.newInstance();
            constructor.setAccessible(false);
            return instance;
        }
        catch (Exception exception)
        {
            throw new SystemError("Failed to construct new instance of " + cl, exception);
        }
    }
}
