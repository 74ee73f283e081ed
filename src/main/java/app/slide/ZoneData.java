/*
 * Plain holder pairing a zone id and name with an image.
 */
package app.slide;

final class ZoneData {

    int id;
    String name;
    org.obvorio.framework.android.game.a.a.d_2 image;
}
