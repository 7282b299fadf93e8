/*
 * When C2ME is loaded, replaces the call that NewBlender.ofNew makes to class_3233.method_42109.
 * The boolean now comes from the getNeedBlending flag that C2ME's ProtoChunkExtension exposes on
 * the chunk at that position.
 */
package dev.evtetec.generator_accelerator.common.blender.mixin.compats.c2me;

import com.ishland.c2me.rewrites.chunksystem.common.async_chunkio.ProtoChunkExtension;

import dev.evtetec.generator_accelerator.common.blender.NewBlender;

import net.minecraft.class_1923;
import net.minecraft.class_3233;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(NewBlender.class)
public class c2me$BlenderMixin
{
    @Redirect(method = "ofNew(Lnet/minecraft/class_3233;)Lnet/minecraft/class_6748;", at=@At(value = "INVOKE", target = "Lnet/minecraft/class_3233;method_42109(Lnet/minecraft/class_1923;I)Z"))
    private static boolean redirectNeedsBlending(class_3233 instance, class_1923 chunkPos, int checkRadius) {
        // The checkRadius argument is not used. The cast throws ClassCastException if the chunk
        // returned by method_8392 does not implement ProtoChunkExtension.
        return ((ProtoChunkExtension) instance.method_8392(chunkPos.field_9181, chunkPos.field_9180)).getNeedBlending();
    }
}
