/*
 * Marker annotation for methods and constructors, kept in class files but not at runtime; value
 * defaults to "AppLog".
 */
package com.selviro.ysframework.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Debug 日志注解（标记方法的耗时等信息；本构建没有 AspectJ 织入，注解只作标记）
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Log {

    String value() default "AppLog";
}
