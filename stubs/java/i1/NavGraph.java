// Stand-in for androidx.navigation NavGraph: the destinations of a res/navigation file and where it starts.
package i1;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class NavGraph {
    public int startDestination;
    public final List<NavDestination> destinations = new ArrayList<>();

    public NavDestination find(int id) {
        for (NavDestination destination : destinations) if (destination.id == id) return destination;
        return null;
    }

    /** Reads <navigation app:startDestination> and its <fragment android:id android:name android:label> children. */
    public static NavGraph inflate(Context context, int resId) {
        NavGraph graph = new NavGraph();
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                int id = 0;
                String className = null;
                CharSequence label = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if ("startDestination".equals(name)) graph.startDestination = parser.getAttributeResourceValue(i, 0);
                    else if ("id".equals(name)) id = parser.getAttributeResourceValue(i, 0);
                    else if ("name".equals(name)) className = parser.getAttributeValue(i);
                    else if ("label".equals(name)) {
                        int labelId = parser.getAttributeResourceValue(i, 0);
                        label = labelId != 0 ? context.getText(labelId) : parser.getAttributeValue(i);
                    }
                }
                // Unlike NavInflater, every non-navigation tag with an id, an action included,
                // becomes a flat destination, and a nested graph's startDestination replaces the
                // outer one.
                if (!"navigation".equals(parser.getName()) && id != 0) graph.destinations.add(new NavDestination(id, className, label));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + resId, e);
        }
        return graph;
    }
}
