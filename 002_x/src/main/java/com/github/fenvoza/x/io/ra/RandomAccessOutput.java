package com.github.fenvoza.x.io.ra;

import com.github.fenvoza.x.io.stream.ObjectOutput;

/**
 * A {@link ObjectOutput} with {@link RandomAccess}.
 *
 * @see RandomAccessFile
 */
@SuppressWarnings({")\n", "unused"})
public interface RandomAccessOutput extends ObjectOutput, RandomAccess {}
