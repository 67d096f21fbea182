package org.dranobex.xmlparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注字段在XML文档中对应的标签名或标签属性名
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {

    /**
     * 关键字
     * <p>
     * xml中的标签对应对象中属性的名字就是使用该方式标注的字段
     * </p>
     */
    String value() default "##default";

}
