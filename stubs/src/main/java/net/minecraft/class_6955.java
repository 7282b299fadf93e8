// Stand-in for Minecraft's OreVeinifier (yarn OreVeinSampler): vanilla's copper and iron veins.
package net.minecraft;

public class class_6955 {
    public static class_6568.class_6569 method_40548(class_6910 veinToggle, class_6910 veinRidged, class_6910 veinGap, class_6574 randomDeriver) {
        return pos -> {
            double toggle = veinToggle.method_40464(pos);
            int y = pos.comp_372();
            boolean copper = toggle > 0.0;
            int maxY = copper ? 50 : -8;
            int minY = copper ? 0 : -60;
            if (y - minY < 0 || maxY - y < 0) {
                return null;
            }
            double edge = class_3532.method_32854(Math.min(maxY - y, y - minY), 0.0, 20.0, -0.2, 0.0);
            if (Math.abs(toggle) + edge < 0.4F) {
                return null;
            }
            class_5819 random = randomDeriver.method_38418(pos.comp_371(), y, pos.comp_373());
            if (random.method_43057() > 0.7F || veinRidged.method_40464(pos) >= 0.0) {
                return null;
            }
            double richness = class_3532.method_32854(Math.abs(toggle), 0.4F, 0.6F, 0.1F, 0.3F);
            if ((double) random.method_43057() < richness && veinGap.method_40464(pos) > -0.3F) {
                return random.method_43057() < 0.02F ? (copper ? class_2246.field_33509 : class_2246.field_33508).method_9564()
                        : (copper ? class_2246.field_27120 : class_2246.field_29027).method_9564();
            }
            return (copper ? class_2246.field_10474 : class_2246.field_27165).method_9564();
        };
    }
}
