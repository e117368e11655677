package com.github.fenvoza.x.collection.map.impl;

import com.github.fenvoza.x.collection.list.impl.XLinkedList;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.tuple.Pair;

/**
 * Linked list of pairs: keeps insertion order and allows duplicate keys. Every map operation comes
 * from {@link XMap}.
 *
 * @param <E> key type
 * @param <F> value type
 */
public class XLinkedMap<E, F> extends XLinkedList<Pair<E, F>> implements XMap<E, F> {
}
