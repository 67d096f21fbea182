/*
 * Fills objects from an XmlPull parser by recursion. Each attribute is matched to the key "@" plus
 * its name, non-whitespace text to "text()", and each child element to the field with the same
 * key. A scalar field takes the child's text. A List field gets one item appended for each
 * repeated child. Any other type is instantiated and filled by a nested parseElement call. A child
 * with no matching field is consumed by parsing it into a plain Object. Each call returns
 * positioned on its own end tag, which the caller's loop then moves past.
 */
package org.dranobex.xmlparse;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 将Xml文档中的元素解析到对象中
 */
public class Xml {

    /**
     * 创建解析器的工厂,可以换为自定义的实现
     */
    public static XmlParserFactory parserFactory = new DefaultXmlParserFactory();

    /**
     * Goes through the static parserFactory, so replacing that field changes every parser made
     * afterwards.
     */
    public static XmlPullParser createParser() throws XmlPullParserException {
        return parserFactory.createParser();
    }

    /**
     * 用一个元素的属性,文本和子元素填充对象,读到元素的结束标签时返回
     * <p>
     * classInfo为null时取destination的类信息
     */
    public static void parseElement(XmlPullParser parser, Object destination,
            XmlNamespaceDictionary namespaceDictionary, ClassInfo classInfo)
            throws IOException, XmlPullParserException {
        // Lets callers pass a parser that is still before the first tag; nextTag skips the
        // document start and whitespace.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            parser.nextTag();
        }
        if (classInfo == null) {
            classInfo = ClassInfo.of(destination.getClass());
        }
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            setText(classInfo, destination, "@" + getKey(namespaceDictionary, parser.getAttributeNamespace(i),
                    parser.getAttributePrefix(i), parser.getAttributeName(i)), parser.getAttributeValue(i));
        }
        int event;
        // Ends at this element's own end tag, because every nested element is fully consumed by a
        // recursive call.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                // Each text chunk overwrites the field, so with mixed content the last
                // non-whitespace chunk wins.
                setText(classInfo, destination, "text()", parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                Field field = classInfo.getField(getKey(namespaceDictionary, parser.getNamespace(),
                        parser.getPrefix(), parser.getName()));
                if (field == null) {
                    // Object没有字段,整个元素连同子元素被跳过
                    parseElement(parser, new Object(), namespaceDictionary, null);
                    continue;
                }
                FieldInfo fieldInfo = FieldInfo.of(field);
                // Only a declared type of exactly List takes this path; an ArrayList field would
                // be treated as a nested object.
                if (fieldInfo.type == List.class) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) fieldInfo.getValue(destination);
                    if (list == null) {
                        list = new ArrayList<>();
                        fieldInfo.setValue(destination, list);
                    }
                    // Example: List<Author> gives Author, so each editors child becomes a new
                    // Author.
                    Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType())
                            .getActualTypeArguments()[0];
                    list.add(parseValue(parser, itemType, namespaceDictionary));
                } else {
                    fieldInfo.setValue(destination, parseValue(parser, fieldInfo.type, namespaceDictionary));
                }
            }
        }
    }

    private static Object parseValue(XmlPullParser parser, Class<?> type,
            XmlNamespaceDictionary namespaceDictionary) throws IOException, XmlPullParserException {
        if (FieldInfo.isPrimitiveType(type)) {
            // nextText leaves the parser on the child's end tag, as the caller's loop expects.
            return FieldInfo.parsePrimitive(type, parser.nextText());
        }
        Object value = ClassInfo.newInstance(type);
        parseElement(parser, value, namespaceDictionary, null);
        return value;
    }

    private static void setText(ClassInfo classInfo, Object destination, String key, String text) {
        Field field = classInfo.getField(key);
        if (field != null) {
            FieldInfo fieldInfo = FieldInfo.of(field);
            fieldInfo.setValue(destination, FieldInfo.parsePrimitive(fieldInfo.type, text));
        }
    }

    /**
     * 名字的关键字: 命名空间在字典中的别名,没有时为文档中的前缀,再加上本地名
     */
    private static String getKey(XmlNamespaceDictionary namespaceDictionary, String namespace, String prefix,
            String name) {
        String alias = namespaceDictionary.getAlias(namespace);
        if (alias == null) {
            alias = prefix;
        }
        // Example: with Atom's URI aliased to "atom", a title in the Atom default namespace gives
        // "atom:title". An x:id with an unaliased URI falls back to the prefix, giving "x:id". No
        // alias and no prefix gives just the local name.
        return alias == null || alias.equals("") ? name : alias + ":" + name;
    }
}
