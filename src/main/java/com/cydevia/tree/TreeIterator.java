package com.cydevia.tree;

import java.util.Iterator;

/**
 * Walks a BinaryTree in one of its traversal modes and supports removing the current node.
 */
public class TreeIterator implements Iterator {
    protected int       visited,
                        order;
    protected TreeNode current;

    final BinaryTree owner;
    public TreeIterator(BinaryTree binaryTree, int mode) {
        owner = binaryTree;
        order = mode;
        reset();
    }

    public void reset()
    {
        current = null;
        visited = 0;
    }

    @Override
    public boolean hasNext() {
        // Counts visits instead of looking for a next node, so visited must stay in step with the
        // tree's size; remove lowers both.
        return visited < owner.size;
    }

    @Override
    public Object next() {
        Object ret;
        if (hasNext())
        {
            if (visited == 0)   // first step of the traversal
                current = owner.seek(current, true,      order );
            else                // step on from the current node
                current = owner.seek(current, false,      order );

            visited ++;
            ret = current.value;
        }
        else
            ret = null;
        return ret;
    }

    @Override
    public void remove() {
        TreeNode next;
        // remove is only allowed after next() has returned a node.
        if (visited < 1)
            throw new RuntimeException("can't enter this branch");

        // remember the node before the current one to resume from
        next = owner.neighbor( current, order);

        // The neighbour has to be found before unlinking, while current still sits in the tree.
        // next() then steps from it to the node after the removed one.
        // When that neighbour is the node unlinked in current's place, its value now sits in current.
        if (owner.removeNode( current ) == next)
            next = current;

        visited --;
        if (visited == 0)   // nothing visited anymore, start over
            current = null;
        else
            current = next;
    }
}
