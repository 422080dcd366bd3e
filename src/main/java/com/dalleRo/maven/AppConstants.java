/*
 * An empty final class; it declares no constants, fields or methods.
 */
package com.dalleRo.maven;

public final class AppConstants {
}
