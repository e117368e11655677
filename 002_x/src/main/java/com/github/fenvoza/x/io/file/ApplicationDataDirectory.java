package com.github.fenvoza.x.io.file;

import com.github.fenvoza.x.io.exception.FileException;

import javax.annotation.Nonnull;

/**
 * The directory an application keeps its data in: "%APPDATA%\name" where APPDATA is set (Windows),
 * else "~/.name" under the user's home. It is created when the first file is written into it.
 */
public class ApplicationDataDirectory extends Directory {
  /**
   * Creates the {@link ApplicationDataDirectory} of an application.
   *
   * @param applicationName
   *     The name of the application.
   *
   * @throws FileException
   *     If the name does not give a valid directory path, or names a file that is not a directory.
   */
  public ApplicationDataDirectory(@Nonnull final String applicationName) throws FileException {
    super(ApplicationDataDirectory.locate(applicationName));
  }

  @Nonnull
  private static File locate(@Nonnull final String applicationName) throws FileException {
    // APPDATA is checked first, so it is used on any system where it is set.
    final String appData = System.getenv("APPDATA");

    return (appData != null)
           ? new File(new File(appData), applicationName)
           : new File(new File(System.getProperty("user.home")), '.' + applicationName);
  }
}
