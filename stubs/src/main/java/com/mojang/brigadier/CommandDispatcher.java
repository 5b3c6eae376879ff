// Stand-in for Brigadier (not served by any registry here): holds the registered commands, runs a typed
// line through them and gives the suggestions for a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a command line (without the leading slash) and returns what the command returned. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, words.length, arguments);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last, partly typed word of a command line. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, words.length - 1, arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder) {
                builder.suggest(child.getName());
            } else if (((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider() != null) {
                ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider()
                        .getSuggestions(new CommandContext<>(source, arguments), builder).join();
            }
        }
        return builder.build().getList();
    }

    /** Follows the first count words from the root: a literal of that name first, else the first argument that parses it. */
    private ArgumentBuilder<S, ?> walk(String[] words, int count, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count; i++) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child instanceof LiteralArgumentBuilder && child.parse(words[i]) != null) next = child;
            }
            if (next == null) {
                for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                    if (next == null && child instanceof RequiredArgumentBuilder) {
                        arguments.put(child.getName(), child.parse(words[i]));
                        next = child;
                    }
                }
            }
            if (next == null) throw new CommandSyntaxException((i == 0 ? "Unknown command: " : "Incorrect argument for command: ") + words[i]);
            node = next;
        }
        return node;
    }
}
