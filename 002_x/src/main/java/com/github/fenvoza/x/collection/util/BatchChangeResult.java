package com.github.fenvoza.x.collection.util;

/**
 * A {@link BatchChangeResult} describes the outcome of a batch change.
 * <p>
 * It can represent the result of events such as {@link java.util.Collection#removeAll(java.util.Collection)}.
 *
 * @see java.util.Collection#removeAll(java.util.Collection)
 * @see java.util.List#removeAll(java.util.Collection)
 * @see java.util.Set#removeAll(java.util.Collection)
 */
public enum BatchChangeResult
{
    /**
     * Represents all events were affected.
     */
    ALL,
    /**
     * Represents no actions were affected.
     */
    NONE,
    /**
     * Represents some, but not all, events were affected.
     */
    SOME;

    /**
     * Returns the correct {@link BatchChangeResult} instance depending on the results provided.
     *
     * @param affected
     *            The affected results.
     * @param total
     *            The total possible affected results.
     * @return A batch change result.
     */
    public static BatchChangeResult of( int affected, int total )
    {
        // NONE is tested first, so (0, 0) gives NONE, not ALL. For example, (2, 5) gives SOME and
        // (5, 5) gives ALL. There is no range check, so an affected count above total also gives
        // SOME.
        return (affected == 0)
            ? BatchChangeResult.NONE
            : (affected == total)
                ? BatchChangeResult.ALL
                : BatchChangeResult.SOME;
    }
}
