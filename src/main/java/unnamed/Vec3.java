/*
 * Mutable three-component double vector. Static helpers write their results into an out vector,
 * and instance methods change the vector in place. perpendicularTo combines mainAxisIndex,
 * setComponent, cross and normalize to build a unit vector at right angles to the given axis.
 */
package unnamed;

public class Vec3 {
    public double x;
    public double y;
    public double z;
    public static  double dot(Vec3 lhs,  Vec3 rhs) {
        return lhs.x * rhs.x + lhs.y * rhs.y + lhs.z * rhs.z;
    }
    public static  void add(Vec3 lhs,  Vec3 rhs,  Vec3 out) {
        // All three sums are computed before set, so out may be the same object as lhs or rhs.
        out.set(lhs.x + rhs.x, lhs.y + rhs.y, lhs.z + rhs.z);
    }

    public static void cross(Vec3 lhs,Vec3 rhs,Vec3 out)
    {
        // The inputs are copied into locals before out is written, so out may alias lhs or rhs;
        // perpendicularTo relies on this by passing perpAxisOut as both rhs and out.
        final double lx = lhs.x;
        final double ly = lhs.y;
        final double lz = lhs.z;
        final double rx = rhs.x;
        final double ry = rhs.y;
        final double rz = rhs.z;

        double tx = ly * rz - lz * ry;
        double ty = lz * rx - lx * rz;
        double tz = lx * ry - ly * rx;

        out.set(tx,ty,tz);
    }

    public static int mainAxisIndex(Vec3 axis){
        double axis_x = Math.abs(axis.x);
        double axis_y = Math.abs(axis.y);
        double axis_z = Math.abs(axis.z);
        // Returns the index of the largest absolute component, with ties going to the later axis:
        // (3, −3, 1) gives 1, (1, −5, 2) gives 1, and a zero vector gives 2.
        return axis_x > axis_y ? (axis_x > axis_z ? 0 : 2) : (axis_y > axis_z ? 1 : 2);
    }

    public static void perpendicularTo(Vec3 axis, Vec3 perpAxisOut){
        // Cross the given axis with the unit axis preceding its dominant component
        int minAxisID  = mainAxisIndex(axis);
        // Takes the axis before the dominant one, wrapping 0 to 2. For (0, 0, 1) the dominant
        // index is 2, the unit vector is (0, 1, 0), and the cross product is (−1, 0, 0). A zero
        // axis yields a zero cross product, which normalize leaves as zero.
        int mainAxisID = (minAxisID - 1 < 0) ? 2 : (minAxisID - 1);

        perpAxisOut.setZero();
        perpAxisOut.setComponent(mainAxisID, 1.0);
        cross(axis, perpAxisOut, perpAxisOut);
        perpAxisOut.normalize();// return normalized perpendicular axis vector
    }
    public static void subtract(Vec3 lhs,Vec3 rhs,Vec3 result)
    {
        result.set(lhs.x - rhs.x,lhs.y - rhs.y,lhs.z - rhs.z);
    }

    public void setZero(){
        z=y=x=0;
    }

    public void scale(double coeff){
        x*=coeff;
        y*=coeff;
        z*=coeff;
    }
    public void set(double x,double y,double z){
        this.x=x;
        this.y=y;
        this.z=z;
    }

    public void setComponent(int index,double val){
        // Any index other than 0 or 1, including a negative one, writes z.
        if(index==0)
            x=val;
        else if(index==1)
            y=val;
        else
            z=val;
    }

    public void copyFrom(Vec3 other){
        x=other.x;
        y=other.y;
        z=other.z;
    }

    public double length(){
        return (double) Math.sqrt(x*x+y*y+z*z);
    }
    public void normalize(){
        double len=length();
        // A zero-length vector is left unchanged instead of being divided by zero.
        if(len!=0)
            scale(1.0/len);
    }

    @Override
    public String toString() {
        return "{ " + Double.toString(x) + ", " + Double.toString(y) + ", " + Double.toString(z) + " }";
    }
}
