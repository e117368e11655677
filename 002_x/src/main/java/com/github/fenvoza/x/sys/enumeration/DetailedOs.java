package com.github.fenvoza.x.sys.enumeration;

import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.enumeration.Enumerations;

import javax.annotation.Nonnull;

/**
 * A more detailed representation of an operating system.
 * <p>
 * This class is inheritable to provide additional operating system detail for unknown operating systems.
 * </p>
 * <p>
 * Each constant refers to a more general {@link Os} as its {@link #parent}, and carries the part which identifies it
 * in a user-agent string.
 * </p>
 */
public class DetailedOs {
  /**
   * Constants are plain public static final fields rather than enum values so that subclasses can
   * define further operating systems. They are listed alphabetically by field name, not by release
   * order.
   */
  public static final DetailedOs  CENT_OS              = new DetailedOs(Os.LINUX, "CentOS", "CentOS");
  public static final DetailedOs  FEDORA               = new DetailedOs(Os.LINUX, "Fedora", "Fedora");
  public static final DetailedOs  FREE_BSD             = new DetailedOs(Os.BSD, "FreeBSD", "FreeBSD");
  public static final DetailedOs  KALI                 = new DetailedOs(Os.LINUX, "Kali", "Kali");
  public static final DetailedOs  LINUX_MINT           = new DetailedOs(Os.LINUX, "Linux Mint", "Linux Mint");
  public static final DetailedOs  NET_BSD              = new DetailedOs(Os.BSD, "NetBSD", "NetBSD");
  public static final DetailedOs  OPEN_BSD             = new DetailedOs(Os.BSD, "OpenBSD", "OpenBSD");
  public static final DetailedOs  OS_2                 = new DetailedOs(Os.LINUX, "OS/2", "OS/2");
  /**
   * The user-agent part uses underscores in the version, e.g. "10_0", while the readable name uses
   * dots, e.g. "10.0". Both strings must be kept in step when adding a release.
   */
  public static final DetailedOs  OS_X_CHEETAH         = new DetailedOs(Os.MAC, "Mac OS X 10.0", "Macintosh; Mac OS X 10_0");
  public static final DetailedOs  OS_X_JAGUAR          = new DetailedOs(Os.MAC, "Mac OS X 10.2", "Macintosh; Mac OS X 10_2");
  public static final DetailedOs  OS_X_LEOPARD         = new DetailedOs(Os.MAC, "Mac OS X 10.5", "Macintosh; Mac OS X 10_5");
  public static final DetailedOs  OS_X_LION            = new DetailedOs(Os.MAC, "Mac OS X 10.7", "Macintosh; Mac OS X 10_7");
  public static final DetailedOs  OS_X_MAVERICKS       = new DetailedOs(Os.MAC, "Mac OS X 10.9", "Macintosh; Mac OS X 10_9");
  public static final DetailedOs  OS_X_MOUNTAIN_LION   = new DetailedOs(Os.MAC, "Mac OS X 10.8", "Macintosh; Mac OS X 10_8");
  public static final DetailedOs  OS_X_PANTHER         = new DetailedOs(Os.MAC, "Mac OS X 10.3", "Macintosh; Mac OS X 10_3");
  public static final DetailedOs  OS_X_PUMA            = new DetailedOs(Os.MAC, "Mac OS X 10.1", "Macintosh; Mac OS X 10_1");
  public static final DetailedOs  OS_X_SNOW_LEOPARD    = new DetailedOs(Os.MAC, "Mac OS X 10.6", "Macintosh; Mac OS X 10_6");
  public static final DetailedOs  OS_X_TIGER           = new DetailedOs(Os.MAC, "Mac OS X 10.4", "Macintosh; Mac OS X 10_4");
  public static final DetailedOs  OS_X_YOSEMITE        = new DetailedOs(Os.MAC, "Mac OS X 10.10", "Macintosh; Mac OS X 10_10");
  /**
   * Here the user-agent part differs entirely from the readable name, so matching must use
   * getUserAgentPart() rather than getName().
   */
  public static final DetailedOs  SOLARIS              = new DetailedOs(Os.LINUX, "Solaris", "SunOS sun4u");
  public static final DetailedOs  UBUNTU               = new DetailedOs(Os.LINUX, "Ubuntu", "Ubuntu");
  /**
   * Fallback constant whose parent is Os.UNKNOWN. Its user-agent part "Unknown" is a literal
   * string, not a wildcard.
   */
  public static final DetailedOs  UNKNOWN              = new DetailedOs(Os.UNKNOWN, "Unknown", "Unknown");
  public static final DetailedOs  WINDOWS_10           = new DetailedOs(Os.WINDOWS, "Windows 10", "Windows NT 10.0");
  public static final DetailedOs  WINDOWS_2000         = new DetailedOs(Os.WINDOWS, "Windows 2000", "Windows NT 5.0");
  public static final DetailedOs  WINDOWS_2003         = new DetailedOs(Os.WINDOWS, "Windows 2003", "Windows NT 5.2");
  public static final DetailedOs  WINDOWS_7            = new DetailedOs(Os.WINDOWS, "Windows 7", "Windows NT 6.1");
  public static final DetailedOs  WINDOWS_8            = new DetailedOs(Os.WINDOWS, "Windows 8", "Windows NT 6.2");
  /**
   * WINDOWS_8 and WINDOWS_8_1 carry the same user-agent part "Windows NT 6.2", so a lookup by that
   * part alone cannot tell them apart.
   */
  public static final DetailedOs  WINDOWS_8_1          = new DetailedOs(Os.WINDOWS, "Windows 8.1", "Windows NT 6.2");
  public static final DetailedOs  WINDOWS_95           = new DetailedOs(Os.WINDOWS, "Windows 95", "Windows 95");
  public static final DetailedOs  WINDOWS_98           = new DetailedOs(Os.WINDOWS, "Windows 98", "Windows 98");
  public static final DetailedOs  WINDOWS_ME           = new DetailedOs(Os.WINDOWS, "Windows ME", "Windows ME");
  public static final DetailedOs  WINDOWS_NT           = new DetailedOs(Os.WINDOWS, "Windows NT", "Windows NT 4.0");
  public static final DetailedOs  WINDOWS_SERVER_2008  = new DetailedOs(Os.WINDOWS, "Windows Server 2008", "Windows Server 2008");
  public static final DetailedOs  WINDOWS_SERVER_2012  = new DetailedOs(Os.WINDOWS, "Windows Server 2012", "Windows Server 2012");
  public static final DetailedOs  WINDOWS_VISTA        = new DetailedOs(Os.WINDOWS, "Windows Vista", "Windows NT 6.0");
  public static final DetailedOs  WINDOWS_XP           = new DetailedOs(Os.WINDOWS, "Windows XP", "Windows NT 5.1");
  /**
   * The parent of this operating system constant, since this operating system in itself is more specific.
   */
  private final Os                parent;
  /**
   * The readable name of this operating system constant.
   */
  private final String            name;
  /**
   * The part shown by the user-agent for this operating system.
   */
  private final String            userAgentPart;

  /**
   * Initializes a detailed operating system class.
   *
   * @param parent
   *     The more general operating system this one belongs to.
   * @param name
   *     The name of this operating system object.
   * @param userAgentPart
   *     The part which refers to this operating system in a user-agent string.
   */
  public DetailedOs(@Nonnull final Os parent, @Nonnull final String name, @Nonnull final String userAgentPart) {
    // Arguments are stored as given. The @Nonnull annotations are not enforced here, so a null
    // passed by a caller ends up in the field.
    this.name = name;
    this.parent = parent;
    this.userAgentPart = userAgentPart;
  }

  /**
   * Returns the name of this operating system object.
   *
   * @return name of this operating system object.
   */
  @Nonnull
  public String getName() {
    return name;
  }

  /**
   * Returns the parent of this operating system instance.
   *
   * @return parent of this operating system instance.
   */
  @Nonnull
  public Os getParent() {
    return parent;
  }

  /**
   * Returns the part which refers to this operating system in the user agent string for requests.
   *
   * @return part which refers to this operating system in the user agent string for requests.
   */
  @Nonnull
  public String getUserAgentPart() {
    return userAgentPart;
  }

  @Nonnull
  @Override
  public String toString() {
    // Uses the readable name, e.g. "Windows 10", not the field name WINDOWS_10.
    return getName();
  }

  /**
   * Returns a view of every {@link DetailedOs} constant that exists. Easier alternative than using reflection to get a
   * list of all constants.
   *
   * @return a view of every {@link DetailedOs} constant that exists.
   */
  @Nonnull
  public static XView<DetailedOs> values() {
    // Built through Enumerations from the static fields of DetailedOs.class, so the order and
    // contents follow what that helper collects from this class.
    return Enumerations.values(DetailedOs.class);
  }

}
