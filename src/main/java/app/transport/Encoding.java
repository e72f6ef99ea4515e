/*
 * Immutable value type naming an encoding: construction rejects a null name, and two instances are
 * equal exactly when their names are equal.
 */
package app.transport;

public final class Encoding {
   public final String name;

   public Encoding(String name) {
      if (name != null) {
         this.name = name;
      } else {
         throw new NullPointerException("name is null");
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Encoding)) {
         return false;
      } else {
         String otherName = ((Encoding)other).name;
         return this.name.equals(otherName);
      }
   }

   @Override
   public int hashCode() {
      // Uses only name, the same field equals compares, so equal encodings always hash alike.
      return this.name.hashCode() ^ 1000003;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Encoding{name=\"");
      builder.append(this.name);
      builder.append("\"}");
      return builder.toString();
   }
}
