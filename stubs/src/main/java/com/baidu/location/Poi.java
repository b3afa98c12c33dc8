/* Stand-in for the Baidu location SDK (com.baidu.location): Poi is one point of interest near a fix
   (id, name, rank). */
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    /** With the place's tags and address, which this stand-in does not keep. */
    public Poi(String id, String name, double rank, String tags, String addr) {
        this(id, name, rank);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public double getRank() { return rank; }
}
