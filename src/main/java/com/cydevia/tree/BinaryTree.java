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
     * The arguments are reversed: this is candidate.compareTo(nodeValue), so compare(node, x) < 0 means x sorts
     * before node. Values must be Comparable.
     */
    protected int compare(Object nodeValue, Object candidate)
    {
        return ((Comparable)candidate).compareTo(nodeValue);
    }

    protected TreeNode pickChild(TreeNode treeNode) {

        if (treeNode.left != null)
            return treeNode.left;
        else
            return treeNode.right;
    }
    /**
     * Returns the node visited before current in the given traversal order, or null.
     * @param current the node to start from
     * @param traversalMode the traversal mode
     * @return current's neighbor
     */
    public TreeNode neighbor(TreeNode current, int traversalMode)
    {
        TreeNode ret = null;
        if (current == null)
            return null;

        // In-order predecessor: the rightmost node of the left subtree, or else the nearest
        // ancestor reached from its right side.
        if (traversalMode == 0)
        {
            if (current.left == null)
                ret = inorderPredecessor(current);
            else
                ret = rightmost( current.left );
        }
        else if (traversalMode == 1)
        {
            // In reverse in-order, the node visited before is the in-order successor.
            if (current.right == null)
                ret = ancestorAbove(current);
            else
                ret = leftmost( current.right );
        }
        else
        {
            // pre-order
            if (current.parent == root)
                ret = null;
            else
            {
                // In pre-order a parent comes directly before its left child.
                if (current.parent.left == current)
                    ret = current.parent;
                else
                {
                    if (current.parent.left == null)
                        ret = current.parent;
                    else
                    {
                        // the last node of the left sibling's subtree in pre-order
                        ret = current.parent.left;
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
     * @param restart true for the first node of the traversal
     * @param mode the traversal mode
     */
    public TreeNode seek(TreeNode prev, boolean restart, int mode)
    {
        // When restart is set, prev is ignored and the traversal starts over from the top.
        if (restart)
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
                                preorderNext(prev);
        }
    }

    protected TreeNode newNode(Object object, TreeNode treeNode) {

        TreeNode created = new TreeNode(this);
        created.parent = treeNode;
        created.value = object;

        created.right = null;
        created.left  = null;

        return created;
    }

    public Iterator iteratorOrder(int traversalMode) {
        return new TreeIterator( this, traversalMode );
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
        TreeNode detached = victim.left == null || victim.right == null ? victim : leftmost(victim.right),
                         replacement = pickChild(detached);

        if (replacement != null) {
            replacement.parent = detached.parent;
        }

        // detached.parent is never null here because the sentinel sits above the top node.
        if (isLeftChild(detached))
            detached.parent.left = replacement;
        else
            detached.parent.right = replacement;

        // The victim node stays in the tree but now carries another value; the returned node is
        // the one that left the tree.
        if (detached != victim)
            victim.value = detached.value;

        size --;
        return detached;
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

    protected TreeNode leftmost(TreeNode current) {
        if (current == null)
            return null;

        if (current.left != null)
            return leftmost(current.left);
        else
            return current;
    }

    protected TreeNode rightmost(TreeNode current) {
        if (current == null)
            return null;

        if (current.right != null)
            return rightmost(current.right);
        else
            return current;
    }

    /**
     * Serves as the pre-order step for a childless node. It returns the right child of the nearest
     * ancestor that holds current in its left subtree and has a right child, or null when none is left.
     */
    protected TreeNode preorderNext(TreeNode current) {
        TreeNode ret = null;
        if (current == null)
            return null;

        TreeNode parent = ancestorAbove(current);
        if (parent != null && parent.right != null)
            ret =  parent.right;
        else if (parent != null)
            ret =  preorderNext(parent);

        return ret;
    }

    /**
     * Climbs while current is a left child and returns the first ancestor entered from its right side,
     * or null on reaching the sentinel.
     */
    protected TreeNode inorderPredecessor(TreeNode current) {
        TreeNode ret = null;
        if (current == null)
            return null;

        if (current.parent != root)
        {
            if ( current.parent.left == current)
                ret = inorderPredecessor( current.parent );
            else
                ret = current.parent;
        }
        return ret;
    }

    /**
     * Climbs while current is a right child and returns the first ancestor entered from its left side.
     * This is the in-order successor when current has no right subtree.
     */
    protected TreeNode ancestorAbove(TreeNode current) {
        if (current == null)
            return null;

        if (current.parent == root)
            return null;

        if ( current.parent.right == current)
            return ancestorAbove( current.parent );
        else
            return current.parent;
    }

    protected TreeNode nextNode(TreeNode parent) {
        if (parent == null)
            return null;

        if (parent.right != null)
            return leftmost(parent.right);
        else
            return ancestorAbove(parent);
    }

    protected boolean isLeftChild(TreeNode current) {
        return current.parent.left == current;
    }

    @Override
    public Iterator iterator() {
        return new TreeIterator(this, 0);
    }
}
