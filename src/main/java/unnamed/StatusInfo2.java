/*
 * Mutable pair of an enabled flag and a label, which default to false and "".
 */
package unnamed;

public class StatusInfo2 {

    public boolean enabled = false;
    public String label = "";
}
