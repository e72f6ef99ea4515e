/*
 * An empty final subclass of BaseType that adds no fields or methods.
 */
package app.core;

import base.BaseType;

public final class AppState extends BaseType {
}
