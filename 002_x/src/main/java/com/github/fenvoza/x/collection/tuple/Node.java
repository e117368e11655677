package com.github.fenvoza.x.collection.tuple;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.object.Base;
import com.github.fenvoza.x.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link Node} represents a value within a linked list.
 * <p>
 * It's completely up to the client to regulate the linked listing.
 *
 * @param <E>
 *            The type of {@link #getData() value}.
 */
@Mutable
public class Node<E> extends Base
{
    /**
     * The value of the node.
     */
    private E data;
    /**
     * The next node of the list.
     */
    private Node<E> next;
    /**
     * The previous node of the list.
     */
    private Node<E> previous;

    /**
     * Constructs an instance of this class.
     *
     * @param data
     *            The value of the item to store.
     * @param previous
     *            The node before this one.
     * @param next
     *            The next node after this one.
     */
    public Node( @Nonnull E data, @Nullable Node<E> previous, @Nullable Node<E> next )
    {
        // Links are stored one way only: the neighbours' own previous and next are left untouched,
        // so the caller must link them back.
        this.data = data;
        this.previous = previous;
        this.next = next;
    }

    /**
     * Returns the value of this node.
     *
     * @return The value.
     */
    @Nonnull
    public E getData( )
    {
        return this.data;
    }

    /**
     * Returns the next node of the list.
     *
     * @return The next node.
     */
    @Nullable
    public Node<E> getNext( )
    {
        return this.next;
    }

    /**
     * Returns the previous node of the list.
     *
     * @return The previous node.
     */
    @Nullable
    public Node<E> getPrevious( )
    {
        return this.previous;
    }

    /**
     * Returns whether the node has a next node.
     *
     * @return Whether it has a next node.
     */
    public boolean hasNext( )
    {
        return this.getNext( ) != null;
    }

    /**
     * Returns whether the node has a previous node.
     *
     * @return Whether it has a previous node.
     */
    public boolean hasPrevious( )
    {
        return this.getPrevious( ) != null;
    }

    /**
     * Sets the value of this node.
     *
     * @param data
     *            The new value.
     */
    public void setData( @Nonnull E data )
    {
        this.data = data;
    }

    /**
     * Sets the next node of the list.
     *
     * @param next
     *            The next node.
     */
    public void setNext( @Nullable Node<E> next )
    {
        // Only this side changes; the old and new next nodes keep their own links.
        this.next = next;
    }

    /**
     * Sets the previous node of the list.
     *
     * @param previous
     *            The previous node.
     */
    public void setPrevious( @Nullable Node<E> previous )
    {
        // Only this side changes; the old and new previous nodes keep their own links.
        this.previous = previous;
    }

    @Nonnull
    @Override
    public String toString( )
    {
        // Only the neighbours' data is appended, never the neighbour nodes, so a long or cyclic
        // chain is not walked here.
        TextBuilder builder = new TextBuilder( ).setSeparator( "->" );

        // With no neighbours, only this node's own data is shown.
        if( this.hasPrevious( ) )
            // The previous node does exist: Gather its value.
            builder.append( this.getPrevious( ).getData( ) );

        // Now, we can append our current data.
        builder.append( this.getData( ) );

        if( this.hasNext( ) )
            // The next node does exist: Gather its value.
            builder.append( this.getNext( ).getData( ) );

        // We're done. Return the generated string-representation.
        return builder.toStringAndClear( );
    }

    @Nonnull
    @Override
    protected Object[] stringValues( )
    {
        // Unlike toString, this hands over the neighbour nodes themselves rather than their data.
        return new Object[] { this.getPrevious( ), this.getData( ), this.getNext( ) };
    }
}
