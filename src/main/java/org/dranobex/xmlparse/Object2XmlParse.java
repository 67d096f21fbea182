/*
 * Turns an object graph into an XML document: it builds a Node tree and appends its rendering to a
 * UTF-8 XML declaration. The public parse picks the root name and starts the recursive private
 * parse, which walks the key names ClassInfo reports and fills the current node with text,
 * attributes or child nodes for each field.
 */
package org.dranobex.xmlparse;

import java.util.Iterator;
import java.util.List;

/**
 * 根据对象生成XML文档
 * <p>
 * 采用反射机制的方式扫描类属性,所有属性都会被当做XML标签,如果需要对标签名重命名
 * 或者属性采用标签属性的方式需要使用Key注解，否则将会出现解析问题
 *
 * @see Key
 */
public class Object2XmlParse {

    /**
     * 将一个Java实体类对象转化为Xml文档
     */
    public String parse(Object object, String rootName) {
        String result = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
        // A null object yields only the declaration, with no root element.
        if (object == null) {
            return result;
        }
        if(rootName == null || rootName.equals("")){
            // A missing root name falls back to the class's simple name, so an Order instance
            // becomes the element Order.
            rootName = object.getClass().getSimpleName();
        }
        Node node = new Node(rootName);
        parse(object, node);
        result += node.toString();
        return result;
    }

    /**
     * 将java中的类,字段,变量映射到Xml文档由节点表示
     */
    private void parse(Object object, Node currentNode) {
        // A value that FieldInfo.isPrimitive accepts, such as an item of a list of simple values,
        // becomes the node's own text instead of being scanned for fields.
        if (FieldInfo.isPrimitive(object)) {
            currentNode.text = object;
            return;
        }
        ClassInfo classInfo = ClassInfo.of(object.getClass());
        Iterator<String> iterator = classInfo.getKeyNames().iterator();
        while (iterator.hasNext()) {
            FieldInfo fieldInfo = FieldInfo.of(classInfo.getField(iterator
                    .next()));
            if (fieldInfo.isPrimitive) {
                // The key text() maps to the element's text; names starting with @ become
                // attributes with every @ removed; any other name becomes a child element that
                // holds the value.
                if (fieldInfo.name.equals("text()")) {
                    currentNode.text = (String) fieldInfo.getValue(object);
                } else if (fieldInfo.name.startsWith("@")) {
                    String key = fieldInfo.name.replace("@", "");
                    String value = (String) fieldInfo.getValue(object);
                    currentNode.addAttribute(key, value);
                } else {
                    Node childNode = new Node(fieldInfo.name);
                    childNode.text = fieldInfo.getValue(object);
                    currentNode.addChildNode(childNode);
                }
            } else {
                // A null field that is not primitive adds no child at all.
                if (fieldInfo.getValue(object) != null) {
                    // Only fields whose type is exactly List are expanded; each item becomes a
                    // sibling element named after the field, so a list field x with three items
                    // gives three x elements.
                    if (fieldInfo.type == List.class) {
                        List<?> list = (List<?>) fieldInfo.getValue(object);
                        for (int i = 0; i < list.size(); i++) {
                            Node childNode = new Node(fieldInfo.name);
                            parse(list.get(i), childNode);
                            currentNode.addChildNode(childNode);
                        }
                    } else {
                        Node childNode = new Node(fieldInfo.name);
                        parse(fieldInfo.getValue(object), childNode);
                        currentNode.addChildNode(childNode);
                    }
                }
            }
        }
    }
}
