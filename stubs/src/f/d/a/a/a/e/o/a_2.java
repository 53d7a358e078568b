// Stand-in for the Open Measurement SDK (ad measurement): the video interaction events.
package f.d.a.a.a.e.o;

public enum a_2 { CLICK }
