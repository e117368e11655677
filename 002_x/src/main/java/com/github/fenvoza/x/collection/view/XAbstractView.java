/*
 * Joins the shared store base class with the XView interface.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.collection.store.XAbstractStore;

public abstract class XAbstractView<E> extends XAbstractStore<E> implements XView<E> {
}
