// Stand-in for Thaumcraft's API AspectList: the API's view of the host's aspect amounts.
package thaumcraft.api.aspects;

import tc4revival.aspect.AspectAmounts;

public class AspectList {
    private final AspectAmounts amounts;

    private AspectList(AspectAmounts amounts) {
        this.amounts = amounts;
    }

    public static AspectList from(AspectAmounts amounts) {
        return new AspectList(amounts);
    }

    public AspectAmounts unwrap() {
        return amounts;
    }
}
