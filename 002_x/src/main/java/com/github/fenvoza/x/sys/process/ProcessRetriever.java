/*
 * Source of the system's processes; retrieving them may fail with an IOException.
 */
package com.github.fenvoza.x.sys.process;

import java.io.IOException;

import javax.annotation.Nonnull;

public interface ProcessRetriever {

  @Nonnull Iterable<SystemProcess> retrieve()
      throws IOException;
}
