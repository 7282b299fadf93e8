// Stand-in for Minecraft's StructureTemplateManager (yarn StructureTemplateManager): templates by id, loaded once;
// no template resources are held here, so each loads empty. Its getters keep vanilla's names in plain words.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.datafixers.DataFixer;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> field_15513 = new ConcurrentHashMap<>();

    public class_3485(class_3300 resourceManager, class_32.class_5143 session, DataFixer dataFixer, class_7871<class_2248> blockLookup) {
    }

    public Optional<class_3499> getTemplate(class_2960 id) {
        return this.field_15513.computeIfAbsent(id, key -> Optional.empty());
    }

    /** The template, or a new blank one kept under the id. */
    public class_3499 getTemplateOrBlank(class_2960 id) {
        Optional<class_3499> template = this.getTemplate(id);
        if (template.isPresent()) {
            return template.get();
        }
        class_3499 blank = new class_3499();
        this.field_15513.put(id, Optional.of(blank));
        return blank;
    }
}
