INSERT INTO sys_config (id, name) VALUES (1, 'version');
