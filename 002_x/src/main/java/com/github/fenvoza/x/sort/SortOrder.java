package com.github.fenvoza.x.sort;

/**
 * The direction of a sort.
 */
public enum SortOrder {
  /**
   * Only DESCENDING reverses the comparator; any other value sorts ascending.
   */
  ASCENDING,
  DESCENDING
}
