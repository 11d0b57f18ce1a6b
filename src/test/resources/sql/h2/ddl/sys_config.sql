CREATE TABLE sys_config (name VARCHAR(64));
