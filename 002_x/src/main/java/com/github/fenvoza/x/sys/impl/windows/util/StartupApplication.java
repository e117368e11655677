/*
 * Registers a command to start with the current Windows user by writing it under HKey.CURRENT_USER
 * at BASE_KEY. The description is the value name and the command is its data. bind, isBinded and
 * unbind each act on that single value by description, so two instances with the same description
 * share one registry entry. getApplications reads the whole key back into instances, and self
 * builds an instance whose command comes from XSystem for the given reference class.
 */
package com.github.fenvoza.x.sys.impl.windows.util;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.object.Base;
import com.github.fenvoza.x.sys.XSystem;
import com.github.fenvoza.x.sys.impl.windows.registry.HKey;
import com.github.fenvoza.x.sys.impl.windows.registry.WindowsRegistry;
import com.github.fenvoza.x.sys.impl.windows.registry.exception.RegistryException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class StartupApplication
    extends Base {

  protected static final String BASE_KEY = "Software/Microsoft/Windows/CurrentVersion/Run";
  private final String command;
  private final String description;

  public StartupApplication(@Nonnull String description, @Nonnull String command) {
    this.command = command;
    this.description = description;
  }

  public void bind()
      throws RegistryException {
    WindowsRegistry.write(HKey.CURRENT_USER,
                          BASE_KEY,
                          getDescription(),
                          getCommand());
  }

  public @Nonnull String getCommand() {
    return command;
  }

  public @Nonnull String getDescription() {
    return description;
  }

  /**
   * Counts as bound whenever the read returns any non-null value for the description, even if the
   * stored command differs from this instance's.
   */
  public boolean isBinded() {
    return WindowsRegistry.read(HKey.CURRENT_USER, BASE_KEY, getDescription()) != null;
  }

  public void unbind() {
    WindowsRegistry.delete(HKey.CURRENT_USER, BASE_KEY, getDescription());
  }

  @Override
  protected @Nonnull Object[] stringValues() {
    return new Object[] { getDescription() };
  }

  public static @Nonnull XView<StartupApplication> getApplications() {
    XMap<String, String> map = WindowsRegistry.read(HKey.CURRENT_USER, BASE_KEY);
    XList<StartupApplication> list = new XArrayList<>();

    // A null map from the read gives an empty view rather than an exception. Each entry's left
    // becomes the description and its right the command, matching the constructor's argument
    // order.
    if(map != null) {
      map.forEach(entry -> list.add(new StartupApplication(entry.getLeft(), entry.getRight())));
    }
    return new XBasicView<>(list);
  }

  public static @Nonnull StartupApplication self(@Nonnull String description,
                                                @Nullable Class<?> referenceClass)
      throws FileException {
    return new StartupApplication(description, XSystem.constructApplicationCommand(referenceClass));
  }
}
