package graphics;

/** Superclass for the vertex buffers of the chart renderers */
public abstract class ShapeBuffer {

    /** Scale factors applied to the entry count (x) and to the values (y) */
    protected float scaleX = 1f, scaleY = 1f;

    protected int minValue = 0;

    protected int maxValue = 0;

    /** Next write index in the buffer */
    protected int position = 0;

    /**
     * Fixed size set at construction; entries from index 0 up to position are written by
     * subclasses, and its length is the capacity.
     */
    public final float[] buffer;

    public ShapeBuffer(int size) {
        this.buffer = new float[size];
    }

    /**
     * Rewinds only the write index; the floats stay until overwritten.
     */
    public void reset() {
        position = 0;
    }

    /**
     * Set the drawing scale for this renderer.
     *
     * @param scaleX factor applied to the number of entries
     * @param scaleY factor applied to the values
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int getCapacity() {
        return buffer.length;
    }
}
