INSERT INTO sys_config (name) VALUES ('version');
