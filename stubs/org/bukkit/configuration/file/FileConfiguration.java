// Bukkit API stand-in: YAML as nested maps behind dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	private Map<String, Object> root = new LinkedHashMap<>();
	
	public FileConfiguration options() {
		return this;
	}
	
	/**
	 * This stub does nothing here, whereas in Bukkit copyDefaults(true) makes default values be
	 * written on save.
	 */
	public void copyDefaults(boolean copy) {
	}
	
	private Object get(String path) {
		Object node = root;
		for(String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}
	
	public boolean contains(String path) {
		return get(path) != null;
	}
	
	public String getString(String path) {
		return Objects.toString(get(path), null);
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for(int i = 0; i < keys.length - 1; i++) {
			node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		node.put(keys[keys.length - 1], value);
	}
	
	public void load(File file) {
		try {
			Map<String, Object> map = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			root = map == null ? new LinkedHashMap<>() : map;
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void save(File file) {
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml().dumpAsMap(root).getBytes("UTF-8"));
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
	
}
