/*
 * Computes the claw's instability from wand properties as a sum of fixed terms.
 */
package solvedor.claw;

public class ClawInstability {
   /**
    * Capacity above 300 counts as 300, and having no staff adds 1. Example: capacity 300, staff
    * true, capCost 1.0, no void cap or primal staff gives 23-2-10-6+1 = 6.
    */
   public static int calculate(int capacity, boolean staff, float capCost, boolean voidCap, boolean primalStaff) {
      return  23 + (capacity < 100 ? 3 : -2)
         - (int) Math.floor(Math.min(capacity, 300) / 300f * 10f)         // Capacity, up to 300
         - (staff ? 6 : -1)                                               // Staff
         + (int) Math.floor((capCost - 0.4) * 3d)                         // Cap cost
         + (voidCap ? -3 : 0)                                             // Void cap
         + (primalStaff ? -6 : 0)                                         // Primal staff
      ;
   }
}
