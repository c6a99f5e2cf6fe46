/*
 * Wraps one String that is set in the constructor and read through getValue.
 */
package data;

public class StringHolder {
   String value;
   public StringHolder(String value) {
      this.value = value;
   }
   public String getValue() {
      return value;
   }
}
