/*
 * An empty package-private class with no members.
 */
package app.scene;

final class Placeholder {}
