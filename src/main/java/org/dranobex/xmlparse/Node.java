/*
 * Holds one XML element (its name, attributes, text value and ordered children, with a link back
 * to its parent) and renders it and its descendants as indented XML text. Callers build the tree
 * with addChildNode and addAttribute before calling toString, because the indentation comes from
 * the parent links.
 */
package org.dranobex.xmlparse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 节点对象
 * <p>
 * 对Xml文档中的一个文本块进行封装,可以通过toString方法将再次封装
 * 为文本格式
 */
class Node {

    String name;
    /**
     * Attribute names mapped to values; because this is a HashMap, attributes are written in no
     * guaranteed order, and a repeated name keeps only its last value.
     */
    Map<String, String> attribute = new HashMap<>();
    /**
     * Any object; it is turned into a string only when written through escape, and it is not
     * written at all when the node has children.
     */
    Object text;
    List<Node> nodes = new ArrayList<>();
    /**
     * Set only by addChildNode; getDegree reads it, so it decides the indentation.
     */
    Node parentNode;

    public Node(String name) {
        this.name = name;
    }

    public void addAttribute(String key, String value) {
        // Null or empty values are dropped, so such attributes never reach the output.
        if (value != null && !value.equals("")) {
            this.attribute.put(key, value);
        }
    }

    public void addChildNode(Node node) {
        // The parent link has to be set before toString runs; a node added to two parents keeps
        // only the last one as its parent.
        node.parentNode = this;
        this.nodes.add(node);
    }

    /**
     * 查询当前节点距离父节点的距离
     * <p>
     * 距离以父节点为单位
     * <p>
     * 如果当前节点的父节点为NULL则当前节点是第0层节点
     */
    public int getDegree() {
        int degree = 0;
        Node parent = this;
        // Counts the steps up the parent links, so a root gives 0, its child 1 and a grandchild 2.
        while ((parent = parent.parentNode) != null) {
            degree++;
        }
        return degree;
    }

    /**
     * 当前节点是否有子节点
     */
    public boolean hasChild() {
        if (nodes.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 当前节点是否为空节点(也就是说节点没有属性,文本和子节点)
     */
    public boolean isEmpty() {
        if (this.attribute.size() == 0 && !hasChild() && (text == null || text.equals(""))) {
            return true;
        }
        return false;
    }

    /**
     * 将节点转为XML显示格式
     * <p>
     * 内部递归实现,子孙节点都将按照Xml文档格式进行转化
     */
    @Override
    public String toString() {
        // A node with no attributes, text or children renders as nothing, so empty fields
        // disappear from the document instead of producing a self-closing tag.
        if (this.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int degree = this.getDegree();
        // Two spaces per level, so a grandchild of the root is indented four spaces; the closing
        // tag below uses the same indent.
        for (int i = 0; i < degree; i++) {
            sb.append("  ");
        }
        sb.append("<");
        sb.append(this.name);
        Iterator<String> iterator = this.attribute.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            sb.append(" ");
            sb.append(key);
            sb.append("=");
            // Values are wrapped in single quotes, which is why escape encodes apostrophes but
            // leaves double quotes alone.
            sb.append("'");
            sb.append(escape(this.attribute.get(key)));
            sb.append("'");
        }
        // When a node has children, its text is skipped.
        if (this.hasChild()) {
            sb.append(">\n");
            for (int i = 0; i < nodes.size(); i++) {
                sb.append(nodes.get(i).toString());
            }
            for (int i = 0; i < degree; i++) {
                sb.append("  ");
            }
            sb.append("</");
            sb.append(this.name);
            sb.append(">\n");
        } else {
            if (this.text != null && !this.text.equals("")) {
                sb.append(">");
                sb.append(escape(this.text));
                sb.append("</");
                sb.append(this.name);
                sb.append(">\n");
            } else {
                // Reached only by a node with attributes and nothing else, because fully empty
                // nodes returned earlier.
                sb.append("/>\n");
            }
        }
        return sb.toString();
    }

    /**
     * 转义XML特殊字符
     */
    private static String escape(Object value) {
        // The ampersand is replaced first so that the ampersands in the entities added afterwards
        // are not escaped a second time.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;");
    }

}
