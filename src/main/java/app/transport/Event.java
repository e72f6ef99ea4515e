/*
 * Value type pairing a payload with an EventPriority, compared and hashed on both fields.
 */
package app.transport;

public final class Event {
   public final Object payload;
   public final EventPriority priority;

   public Event(Object payload, EventPriority priority) {
      this.payload = payload;
      this.priority = priority;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof Event) {
         Event event = (Event)other;
         event.getClass();
         // Both payload and priority are dereferenced, so an Event with a null field throws
         // NullPointerException here and in hashCode.
         return this.payload.equals(event.payload) && this.priority.equals(event.priority);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Mixes payload, then priority, by XOR and multiplication by constants; int products wrap on
      // overflow, and equal events still hash alike since only these two fields feed the result.
      int hash = (1000003 * 1000003 ^ this.payload.hashCode()) * 1000003;
      return (this.priority.hashCode() ^ hash) * -721379959;
   }

   @Override
   public String toString() {
      Object payloadValue = this.payload;
      EventPriority priorityValue = this.priority;
      StringBuilder builder = new StringBuilder("Event{code=");
      builder.append((Object)null);
      builder.append(", payload=");
      builder.append(payloadValue);
      builder.append(", priority=");
      builder.append(priorityValue);
      builder.append(", productData=");
      builder.append((Object)null);
      builder.append(", eventContext=");
      builder.append((Object)null);
      builder.append("}");
      return builder.toString();
   }
}
