package com.github.fenvoza.x.io.ra;

import com.github.fenvoza.x.io.stream.ObjectOutput;

/**
 * A {@link ObjectOutput} with {@link RandomAccess}.
 *
 * @see RandomAccessFile
 */
@SuppressWarnings("unused")
public interface RandomAccessOutput extends ObjectOutput, RandomAccess {}
