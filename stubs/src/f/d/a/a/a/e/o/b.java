// Stand-in for the Open Measurement SDK (ad measurement): records the video events it gets.
package f.d.a.a.a.e.o;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final List<a_2> events = new ArrayList<>();

    public void a(a_2 event) {
        events.add(event);
    }
}
