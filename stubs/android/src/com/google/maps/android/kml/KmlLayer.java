// Stand-in for the KML layer of the Google Maps utility library, written for this project from its callers (not the library itself).
package com.google.maps.android.kml;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the polygons of a KML document (the outer boundary of each Polygon, with the line and fill colors
 * of its placemark's inline style when it has one) and puts them on a map.
 */
public class KmlLayer {
    private final GoogleMap mMap;
    private final List<PolygonOptions> mShapes = new ArrayList<PolygonOptions>();
    private final List<Polygon> mOnMap = new ArrayList<Polygon>();

    /**
     * Reads a raw resource as the library does; the library also has a public constructor that
     * takes an InputStream, which is private here.
     */
    public KmlLayer(GoogleMap map, int resourceId, Context context) throws XmlPullParserException, IOException {
        this(map, context.getResources().openRawResource(resourceId), context);
    }

    private KmlLayer(GoogleMap map, InputStream stream, Context context) throws XmlPullParserException, IOException {
        mMap = map;
        try {
            parse(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Only the outer boundaries of polygons become shapes here; the library also draws points,
     * line strings and inner boundaries (holes), which this parser skips.
     */
    private void parse(InputStream stream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(stream, null);
        int lineColor = Color.BLACK;
        int fillColor = Color.TRANSPARENT;
        float lineWidth = 1f;
        boolean outer = false;
        String styleOf = null;
        List<List<LatLng>> placemarkRings = new ArrayList<List<LatLng>>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String name = event == XmlPullParser.START_TAG || event == XmlPullParser.END_TAG ? localName(parser.getName()) : null;
            if (event == XmlPullParser.START_TAG) {
                if ("Placemark".equals(name)) {
                    lineColor = Color.BLACK;
                    fillColor = Color.TRANSPARENT;
                    lineWidth = 1f;
                    placemarkRings.clear();
                } else if ("LineStyle".equals(name) || "PolyStyle".equals(name)) {
                    // Styles come only from a placemark's inline LineStyle and PolyStyle; shared
                    // Style elements named by styleUrl, which the library resolves, are ignored
                    // here.
                    styleOf = name;
                } else if ("color".equals(name) && styleOf != null) {
                    int c = kmlColor(parser.nextText());
                    if ("LineStyle".equals(styleOf)) {
                        lineColor = c;
                    } else {
                        fillColor = c;
                    }
                } else if ("width".equals(name) && "LineStyle".equals(styleOf)) {
                    try {
                        lineWidth = Float.parseFloat(parser.nextText().trim());
                    } catch (NumberFormatException e) {
                        lineWidth = 1f;
                    }
                } else if ("outerBoundaryIs".equals(name)) {
                    outer = true;
                } else if ("coordinates".equals(name) && outer) {
                    placemarkRings.add(coordinates(parser.nextText()));
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("LineStyle".equals(name) || "PolyStyle".equals(name)) {
                    styleOf = null;
                } else if ("outerBoundaryIs".equals(name)) {
                    outer = false;
                } else if ("Placemark".equals(name)) {
                    for (List<LatLng> ring : placemarkRings) {
                        mShapes.add(new PolygonOptions().addAll(ring).strokeColor(lineColor)
                                .fillColor(fillColor).strokeWidth(lineWidth));
                    }
                    placemarkRings.clear();
                }
            }
        }
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    /** "lon,lat[,alt] lon,lat[,alt] ..." */
    private static List<LatLng> coordinates(String text) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (String tuple : text.trim().split("\\s+")) {
            String[] parts = tuple.split(",");
            if (parts.length >= 2) {
                try {
                    points.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
                } catch (NumberFormatException e) {
                    // a broken tuple is skipped
                }
            }
        }
        return points;
    }

    /** KML colors are aabbggrr. */
    private static int kmlColor(String text) {
        String s = text.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        try {
            long v = Long.parseLong(s, 16);
            int a = (int) (v >> 24 & 0xff);
            int b = (int) (v >> 16 & 0xff);
            int g = (int) (v >> 8 & 0xff);
            int r = (int) (v & 0xff);
            return Color.argb(a, r, g, b);
        } catch (NumberFormatException e) {
            return Color.BLACK;
        }
    }

    public void addLayerToMap() {
        removeLayerFromMap();
        for (PolygonOptions shape : mShapes) {
            mOnMap.add(mMap.addPolygon(shape));
        }
    }

    public void removeLayerFromMap() {
        for (Polygon polygon : mOnMap) {
            polygon.remove();
        }
        mOnMap.clear();
    }

    /** Stand-in only: the polygons read from the document. */
    public List<PolygonOptions> getPolygons() {
        return new ArrayList<PolygonOptions>(mShapes);
    }
}
