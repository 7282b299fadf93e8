// Stand-in for Minecraft's ProtoChunk (yarn ProtoChunk): a chunk being generated; only what Generator Accelerator uses.
package net.minecraft;

public class class_2839 extends class_2791 {
    public class_2839(class_1923 pos, class_2843 upgradeData, class_2826[] sections, class_4296<class_2248> blockTicks,
                      class_4296<class_3611> fluidTicks, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry,
                      class_6749 blendingData) {
        super(pos, upgradeData, heightLimitView, biomeRegistry, 0L, sections, blendingData);
    }
}
