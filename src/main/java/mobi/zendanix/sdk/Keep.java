/*
 * Empty marker annotation with no members; with no @Retention it is kept in class files but cannot
 * be read by reflection at runtime.
 */
package mobi.zendanix.sdk;

public @interface Keep {
}
