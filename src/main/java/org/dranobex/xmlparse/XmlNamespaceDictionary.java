/*
 * Maps namespace URIs to the aliases used in field keys; set stores by URI, so a repeated URI
 * keeps its last alias.
 */
package org.dranobex.xmlparse;

import java.util.HashMap;
import java.util.Map;

/**
 * 命名空间字典,保存别名与命名空间URI的对应关系
 */
public class XmlNamespaceDictionary {

    private Map<String, String> aliases = new HashMap<>();

    public void set(String alias, String uri) {
        aliases.put(uri, alias);
    }

    public String getAlias(String uri) {
        return aliases.get(uri);
    }
}
