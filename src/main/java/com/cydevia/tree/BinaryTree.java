package com.cydevia.tree;

import java.util.Iterator;

/**
 * An unbalanced binary search tree.
 *
 * Traversal modes: 0 in-order, 1 reverse in-order, 2 pre-order.
 */
public class BinaryTree implements Iterable {
    /**
     * Sentinel node with a null value; the real tree hangs off root.left. Every real node
     * therefore has a non-null parent, and parent == root marks the top node.
     */
    protected TreeNode root;
    protected int      size;

    public BinaryTree()
    {
        // init must run before clear, which writes root.left.
        init();
        clear();
    }

    /**
     * The arguments are reversed: this is o1.compareTo(o), so compare(node, x) < 0 means x sorts
     * before node. Values must be Comparable.
     */
    protected int compare(Object o, Object o1)
    {
        return ((Comparable)o1).compareTo(o);
    }

    protected TreeNode pickChild(TreeNode treeNode) {

        if (treeNode.left != null)
            return treeNode.left;
        else
            return treeNode.right;
    }
    /**
     * Returns the node visited before curIter in the given traversal order, or null.
     * @param curIter the node to start from
     * @param direction the traversal mode
     * @return curIter's neighbor
     */
    public TreeNode neighbor(TreeNode curIter, int direction)
    {
        TreeNode ret = null;
        if (curIter == null)
            return null;

        // In-order predecessor: the rightmost node of the left subtree, or else the nearest
        // ancestor reached from its right side.
        if (direction == 0)
        {
            if (curIter.left == null)
                ret = inorderPredecessor(curIter);
            else
                ret = rightmost( curIter.left );
        }
        else if (direction == 1)
        {
            // In reverse in-order, the node visited before is the in-order successor.
            if (curIter.right == null)
                ret = ancestorAbove(curIter);
            else
                ret = leftmost( curIter.right );
        }
        else
        {
            // pre-order
            if (curIter.parent == root)
                ret = null;
            else
            {
                // In pre-order a parent comes directly before its left child.
                if (curIter.parent.left == curIter)
                    ret = curIter.parent;
                else
                {
                    if (curIter.parent.left == null)
                        ret = curIter.parent;
                    else
                    {
                        // the last node of the left sibling's subtree in pre-order
                        ret = curIter.parent.left;
                        while (ret.right != null || ret.left != null)
                            ret = ret.right != null ? ret.right : ret.left;
                    }
                }
            }
        }

        return ret;
    }

    protected TreeNode insertRecursive(TreeNode from, Object toAdd)
    {
        TreeNode    ret;

        // Duplicates are kept, and a value equal to a node's ends up after it in in-order.
        if (compare(from.value, toAdd) < 0) // we need to sort into the left |<v<|
        {
            if (from.left == null)
            {
                from.left = newNode( toAdd, from);
                ret = from.left;
            }
            else
                ret = insertRecursive( from.left, toAdd );
        }else                               // we need to sort into the right |<=v<|
        {
            if (from.right == null)
            {
                from.right = newNode( toAdd, from);
                ret = from.right;
            }
            else
                ret = insertRecursive( from.right, toAdd );
        }

        return ret;
    }

    /**
     * Steps an iterator through the tree.
     * @param prev previous node
     * @param forward true for the first node of the traversal
     * @param mode the traversal mode
     */
    public TreeNode seek(TreeNode prev, boolean forward, int mode)
    {
        // When forward is set, prev is ignored and the traversal starts over from the top.
        if (forward)
        {
            if (mode == 0)
                return root.left == null ? null : leftmost(root.left);
            else if (mode == 1)
                return root.left == null ? null : rightmost(root.left);
            else
                return root.left;
        }
        else
        {
            if (prev == null)
                return null;

            // Pre-order continues with the left child, then the right child, then the right child
            // of the nearest ancestor whose left subtree is finished.
            if (mode == 0)
                return nextNode(prev);
            else if (mode == 1)
                return  prev.left   != null ? rightmost(prev.left)  : inorderPredecessor(prev);
            else
                return  prev.left   != null ? prev.left         :
                        prev.right  != null ? prev.right        :
                                inorderSuccessor(prev);
        }
    }

    protected TreeNode newNode(Object object, TreeNode treeNode) {

        TreeNode candy = new TreeNode(this);
        candy.parent = treeNode;
        candy.value = object;

        candy.right = null;
        candy.left  = null;

        return candy;
    }

    public Iterator iteratorOrder(int tv1) {
        return new TreeIterator( this, tv1 );
    }

    protected void init() {
        root = newNode(null, null);
    }

    public void add(Object toAppend)
    {
        if (root.left == null)
            root.left = newNode(toAppend, root);
        else
            insertRecursive(root.left, toAppend);

        // There is no duplicate check: every call adds a node and grows size.
        size++;
    }

    /**
     * Unlinks a node. A node with two children takes the value of the leftmost node of its
     * right subtree, which is unlinked instead.
     * @param victim the node to remove
     * @return the node that was unlinked
     */
    protected TreeNode removeNode(TreeNode victim)
    {
        // A node with at most one child is unlinked directly. Otherwise the leftmost node of the
        // right subtree is unlinked; it has no left child, so pickChild gives its right subtree or
        // null.
        TreeNode thrown = victim.left == null || victim.right == null ? victim : leftmost(victim.right),
                         thrusted = pickChild(thrown);

        if (thrusted != null) {
            thrusted.parent = thrown.parent;
        }

        // thrown.parent is never null here because the sentinel sits above the top node.
        if (isLeftChild(thrown))
            thrown.parent.left = thrusted;
        else
            thrown.parent.right = thrusted;

        // The victim node stays in the tree but now carries another value; the returned node is
        // the one that left the tree.
        if (thrown != victim)
            victim.value = thrown.value;

        size --;
        return thrown;
    }

    protected Object removeRecursive(TreeNode from, Object toErase)
    {
        Object      ret;

        if (from == null)
            return null;

        // Matches by reference (==), not by compareTo or equals. Both subtrees are searched
        // without using the ordering, and null is returned when nothing matches. A value added
        // twice is removed once per call.
        if (from.value == toErase)
        {
            ret = from.value;
            removeNode(from);
        }
        else
        {
            ret = removeRecursive( from.left, toErase );
            if (ret == null)
                ret = removeRecursive( from.right, toErase );
        }
        return ret;
    }

    public Object remove(Object toErase)
    {
        return removeRecursive( root.left, toErase );
    }

    public void clear() {
        // Drops every node but keeps the sentinel.
        root.left = null;
        size = 0;
    }

    public int size() {
        return size;
    }

    protected TreeNode leftmost(TreeNode tv) {
        if (tv == null)
            return null;

        if (tv.left != null)
            return leftmost(tv.left);
        else
            return tv;
    }

    protected TreeNode rightmost(TreeNode tv) {
        if (tv == null)
            return null;

        if (tv.right != null)
            return rightmost(tv.right);
        else
            return tv;
    }

    /**
     * Serves as the pre-order step for a childless node. It returns the right child of the nearest
     * ancestor that holds tv in its left subtree and has a right child, or null when none is left.
     */
    protected TreeNode inorderSuccessor(TreeNode tv) {
        TreeNode ret = null;
        if (tv == null)
            return null;

        TreeNode parent = ancestorAbove(tv);
        if (parent != null && parent.right != null)
            ret =  parent.right;
        else if (parent != null)
            ret =  inorderSuccessor(parent);

        return ret;
    }

    /**
     * Climbs while tv is a left child and returns the first ancestor entered from its right side,
     * or null on reaching the sentinel.
     */
    protected TreeNode inorderPredecessor(TreeNode tv) {
        TreeNode ret = null;
        if (tv == null)
            return null;

        if (tv.parent != root)
        {
            if ( tv.parent.left == tv)
                ret = inorderPredecessor( tv.parent );
            else
                ret = tv.parent;
        }
        return ret;
    }

    /**
     * Climbs while tv is a right child and returns the first ancestor entered from its left side.
     * This is the in-order successor when tv has no right subtree.
     */
    protected TreeNode ancestorAbove(TreeNode tv) {
        if (tv == null)
            return null;

        if (tv.parent == root)
            return null;

        if ( tv.parent.right == tv)
            return ancestorAbove( tv.parent );
        else
            return tv.parent;
    }

    protected TreeNode nextNode(TreeNode parent) {
        if (parent == null)
            return null;

        if (parent.right != null)
            return leftmost(parent.right);
        else
            return ancestorAbove(parent);
    }

    protected boolean isLeftChild(TreeNode thrown) {
        return thrown.parent.left == thrown;
    }

    @Override
    public Iterator iterator() {
        return new TreeIterator(this, 0);
    }
}
