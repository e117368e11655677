package com.github.fenvoza.x.io.ra;

import com.github.fenvoza.x.io.stream.ObjectInput;

/**
 * An {@link ObjectInput} with {@link RandomAccess}.
 *
 * @see RandomAccessFile
 */
@SuppressWarnings("unused")
public interface RandomAccessInput extends ObjectInput, RandomAccess {}
