// Stand-in for Minecraft's ProtoChunk (yarn ProtoChunk): a chunk being generated; only what Generator Accelerator uses.
package net.minecraft;

public class class_2839 extends class_2791 {
    public class_2839(class_1923 pos, class_2843 upgradeData, class_2826[] sections, class_4296<class_2248> blockTicks,
                      class_4296<class_3611> fluidTicks, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry,
                      class_6749 blendingData) {
        super(pos, upgradeData, heightLimitView, biomeRegistry, 0L, sections, blendingData);
    }

    @Override
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264();
        class_2826 section = this.method_38259(this.method_31602(y));
        return section.method_12256(pos.method_10263() & 15, y & 15, pos.method_10260() & 15, state, false);
    }
}
