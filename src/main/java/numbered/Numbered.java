/*
 * Interface for objects that report an integer number.
 */
package numbered;

public interface Numbered {

    public int getNumber();
}
