// Stand-in for Mojang's authlib: one named, signed profile property.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
}
