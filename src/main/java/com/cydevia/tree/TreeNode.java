/*
 * One BinaryTree node: parent and child links, its value and owning tree.
 */
package com.cydevia.tree;

public class TreeNode {
    public TreeNode parent, left, right;
    public Object value;

    final BinaryTree owner;
    protected TreeNode(BinaryTree binaryTree) {
        owner = binaryTree;
    }
}
